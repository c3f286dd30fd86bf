/*
 * Transition listener that, when a transition starts, calls TransitionHelper.replaceTargets with
 * null as the new targets for each non-null one of its enter, exit and shared transitions, passing
 * that transition's stored target list. When accept is called, it removes itself from the given
 * transition. The constructor takes no exit transition, so exitTransition and exitTargets start
 * null.
 */
package unnamed;

import java.util.ArrayList;

public final class FragmentTransitionSet extends TransitionListenerBase {
    public final TransitionHelper support;
    public final Object enterTransition;
    public final ArrayList enterTargets;
    public final Object exitTransition;
    public final ArrayList exitTargets;
    public final Object sharedTransition;
    public final ArrayList sharedTargets;

    public FragmentTransitionSet(TransitionHelper support, Object enterTransition, ArrayList enterTargets, Object sharedTransition, ArrayList sharedTargets) {
        this.support = support;
        this.enterTransition = enterTransition;
        this.enterTargets = enterTargets;
        this.exitTransition = null;
        this.exitTargets = null;
        this.sharedTransition = sharedTransition;
        this.sharedTargets = sharedTargets;
    }

    /**
     * The steps run in the order enter, exit, shared; support must be non-null whenever any
     * transition is set.
     */
    @Override
    public final void onStart(TransitionNode transition) {
        TransitionHelper support = this.support;
        Object enterTransition = this.enterTransition;
        if(enterTransition != null) {
            support.replaceTargets(enterTransition, this.enterTargets, null);
        }

        Object exitTransition = this.exitTransition;
        if(exitTransition != null) {
            support.replaceTargets(exitTransition, this.exitTargets, null);
        }

        Object sharedTransition = this.sharedTransition;
        if(sharedTransition != null) {
            support.replaceTargets(sharedTransition, this.sharedTargets, null);
        }
    }

    @Override
    public final void accept(TransitionNode transition) {
        transition.removeListener(this);
    }
}
