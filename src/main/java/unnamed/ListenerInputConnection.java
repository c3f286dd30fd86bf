/*
 * Wraps an InputConnection so that content committed through it is offered first to a listener.
 * The wrapped connection receives the content only when the listener returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ListenerInputConnection extends InputConnectionWrapper
{
    public final InputConnectionSource source;
    
    public ListenerInputConnection(final InputConnection inputConnection, final InputListener listener) {
        // Passing false makes the wrapper non-mutable, so its target connection cannot be replaced
        // later.
        super(inputConnection, false);
        this.source = listener;
    }
    
    @Override
    public final boolean commitContent(final InputContentInfo inputContentInfo, final int n, final Bundle bundle) {
        final ContentInfoWrapper noWrapper = null;
        ContentInfoWrapper wrapper;
        // Below API 25, or with null content info, the listener is given a null wrapper but the
        // original arguments still reach the wrapped connection.
        if (Build.VERSION.SDK_INT >= 25 && inputContentInfo != null) {
            wrapper = new ContentInfoWrapper(new ContentInfoWrapper.PlatformImpl(inputContentInfo));
        }
        else {
            wrapper = noWrapper;
        }
        return ((InputListener)this.source).onCommitContent(wrapper, n, bundle) || super.commitContent(inputContentInfo, n, bundle);
    }
}
