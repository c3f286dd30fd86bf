/*
 * Drives a CyclingAnimation from its animator's events. Each repeat advances segmentIndex by one,
 * wrapping past the last segment, and sets segmentChanged. An end with completeRequested set
 * restores endless repeating (-1), notifies completeCallback and then clears the request.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RepeatAnimatorListener extends AnimatorListenerAdapter {
    public final CyclingAnimation animation;

    public RepeatAnimatorListener(CyclingAnimation animation) {
        super();
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        CyclingAnimation animation = this.animation;
        if(animation.completeRequested) {
            animation.animator.setRepeatCount(-1);
            animation.completeCallback.notifyComplete();
            animation.completeRequested = false;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        CyclingAnimation animation = this.animation;
        // With three segments the index runs 0, 1, 2, 0; an empty segments array would make the
        // modulo throw ArithmeticException.
        animation.segmentIndex = (animation.segmentIndex + 1) % animation.spec.segments.length;
        animation.segmentChanged = true;
    }
}
