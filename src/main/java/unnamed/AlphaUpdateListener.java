/*
 * Copies each float value the animator produces onto the alpha of the view stored in the holder's
 * c_3 field, so the animation fades that view.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.b textFieldHolder;

    public AlphaUpdateListener(com.google.android.material.textfield.b textFieldHolder) {
        this.textFieldHolder = textFieldHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        // The unboxing cast assumes the animator emits Float values; an animator built over other
        // types throws ClassCastException here.
        float floatValue = (Float) animatedValue;
        textFieldHolder.c_3.setAlpha(floatValue);
    }
}
