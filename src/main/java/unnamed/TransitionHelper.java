/*
 * Static helpers over the android.transition framework. They inflate a transition from a resource,
 * wrap a ViewGroup in a Scene with an enter action, run a scene change, build a TransitionSet, and
 * relay transition events to a CommonHelpers object.
 */
package unnamed;

import android.content.Context;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.ViewGroup;

public final class TransitionHelper {
    public static Transition inflateTransition(int i, Context context) {
        return TransitionInflater.from(context).inflateTransition(i);
    }

    public static Scene createScene(ViewGroup viewGroup, Runnable runnable) {
        Scene scene = new Scene(viewGroup);
        // TransitionManager runs this runnable when the scene is entered, so it applies the view
        // changes that the transition animates.
        scene.setEnterAction(runnable);
        return scene;
    }

    public static void goTransition(Scene scene, Object obj2) {
        // The argument is cast to Transition, so any other type throws ClassCastException. A null
        // transition applies the scene without animation.
        TransitionManager.go(scene, (Transition) obj2);
    }

    public static void addTransitionListener(Object obj, CommonHelpers commonHelpers) {
        if (commonHelpers != null) {
            ((Transition) obj).addListener(new Transition.TransitionListener() {
                public final void onTransitionCancel(Transition transition) {
                    commonHelpers.onStart();
                }

                public final void onTransitionEnd(Transition transition) {
                    commonHelpers.onStop();
                }

                public final void onTransitionPause(Transition transition) {
                    commonHelpers.getClass();
                }

                public final void onTransitionResume(Transition transition) {
                    commonHelpers.getClass();
                }

                public final void onTransitionStart(Transition transition) {
                    commonHelpers.onPause();
                }
            });
        }
    }

    public static TransitionSet createTransitionSet() {
        TransitionSet transitionSet = new TransitionSet();
        // Ordering 0 is ORDERING_TOGETHER, so child transitions run at the same time.
        transitionSet.setOrdering(0);
        return transitionSet;
    }
}
