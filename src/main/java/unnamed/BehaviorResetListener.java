/*
 * Animator listener that, once an animation ends, sets field b of the
 * ExpandableTransformationBehavior it was built with to null; it handles no other animation
 * events.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class BehaviorResetListener extends AnimatorListenerAdapter {
    public final ExpandableTransformationBehavior behavior;
    
    public BehaviorResetListener(final ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.behavior.b = null;
    }
}
