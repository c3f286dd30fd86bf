/*
 * Drives a view's height through its layout params to animate expanding and collapsing. An
 * animator built here feeds each frame's integer value to setLayoutHeight, and a frame value of
 * zero hides the view instead of sizing it.
 */
package dk.torletro.ott.leanback.tvguide.stupid;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    /**
     * Returns the animator unstarted, so the caller must start it. Collapsing from 200 to 0 sets
     * heights from 200 down to the last nonzero frame; on the final value 0 the view is marked
     * GONE and keeps that last height in its params.
     */
    public static Animator createHeightAnimator(final View target, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                if (value == 0) {
                    if (target.getVisibility() != View.GONE) {
                        target.setVisibility(View.GONE);
                    }
                } else {
                    if (target.getVisibility() != View.VISIBLE) {
                        target.setVisibility(View.VISIBLE);
                    }
                    setLayoutHeight(target, value);
                }
            }
        });
        return animator;
    }

    public static int getLayoutHeight(View view) {
        return view.getLayoutParams().height;
    }

    public static void setLayoutHeight(View view, int height) {
        // The view must already have layout params. Skipping an equal height avoids a needless
        // relayout request.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height != params.height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

}
