/*
 * Wraps a FragmentActivity as a no-argument Kotlin function that returns
 * DescriptorNameHelper.ownerOf for that activity on each call.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class ActivityLambda implements Function0 {

    public final FragmentActivity activity;

    public ActivityLambda(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return DescriptorNameHelper.ownerOf(this.activity);
    }
}
