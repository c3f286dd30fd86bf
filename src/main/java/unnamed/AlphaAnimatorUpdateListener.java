/*
 * Copies a running ValueAnimator's value into the alpha of the owner's c_3 field on every
 * animation frame.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.a owner;

    public AlphaAnimatorUpdateListener(com.google.android.material.textfield.a owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, because the boxed value is cast to Float before
        // it is unboxed.
        this.owner.c_3.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
