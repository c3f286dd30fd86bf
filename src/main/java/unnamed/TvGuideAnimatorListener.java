/*
 * Animator listener that sets its TvGuideView's focusAnimator field to null when an animation
 * ends. A cancelled animator also reports its end, so the field is cleared in both cases.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import dk.torletro.ott.leanback.tvguide.TvGuideView;

public final class TvGuideAnimatorListener extends AnimatorListenerAdapter {
    public final TvGuideView owner;

    public TvGuideAnimatorListener(TvGuideView owner) {
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator it) {
        this.owner.focusAnimator = null;
    }
}
