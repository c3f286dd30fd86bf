/*
 * Adapts FontLoadCallback to FontCallback. On success it forwards the retrieved typeface; on
 * failure it forwards the typeface given at construction. While cancelled is set, neither path
 * calls the callback.
 */
package unnamed;

import android.graphics.Typeface;

public final class CompatFontCallbackWrapper extends FontLoadCallback {
    public final Typeface typeface;
    public final FontCallback callback;
    /**
     * Never set in this class; once set from outside, both result methods stop forwarding.
     */
    public boolean cancelled;


    public CompatFontCallbackWrapper(FontCallback callback, Typeface typeface) {
        super(0);
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        boolean z = this.cancelled;
        if (!z) {
            this.callback.onTypefaceLoaded(this.typeface);
        }
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface, boolean z) {
        boolean z2 = this.cancelled;
        if (!z2) {
            this.callback.onTypefaceLoaded(typeface);
        }
    }

    public interface FontCallback {
        void onTypefaceLoaded(Typeface typeface);
    }
}
