/*
 * Animator listener that calls method a of the helper of type c when an animation starts and
 * method b when it ends. Repeat and cancel events keep the empty defaults of
 * AnimatorListenerAdapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final com.google.android.material.circularreveal.c helper;
    
    public RevealAnimatorListener(final com.google.android.material.circularreveal.c helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.helper.b();
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        this.helper.a();
    }
}
