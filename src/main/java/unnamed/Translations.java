/*
 * Chooses one shared implementation when the class loads, Api29Translations on API 29 and above
 * and DefaultTranslations below, and routes the TRANSLATION_ALPHA property and
 * setLeftTopRightBottom through it so callers need no SDK check of their own. A clip-bounds
 * Property built in the same static block goes through ViewSupport.ClipBounds instead.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

public final class Translations {

    /**
     * Public and non-final; both the property and setLeftTopRightBottom read this field on every
     * call, so replacing it changes their behavior immediately.
     */
    public static DefaultTranslations impl;
    public static final Property<View, Float> TRANSLATION_ALPHA;

    static {
        impl = Build.VERSION.SDK_INT >= 29 ? new Api29Translations() : new DefaultTranslations();
        // Named translationAlpha, but its get and set read and write the view's transition alpha
        // through impl, boxed as Float.
        TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override
            public Float get(View view) {
                return Translations.impl.getTransitionAlpha(view);
            }

            @Override
            public void set(View view, Float value) {
                Translations.impl.setTransitionAlpha(view, value);
            }
        };
        // Reads and writes clip bounds through ViewSupport.ClipBounds rather than through impl, so
        // it does not depend on the SDK choice.
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                WeakHashMap<View, ViewPropertyAnimation> animatorMap = ViewSupport.animatorMap;
                return ViewSupport.ClipBounds.getClipBounds(view);
            }

            @Override
            public void set(View view, Rect rect) {
                WeakHashMap<View, ViewPropertyAnimation> animatorMap = ViewSupport.animatorMap;
                ViewSupport.ClipBounds.setClipBounds(view, rect);
            }
        };
    }

    /**
     * Sets all four edges in one call through the implementation chosen at class initialization.
     */
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
