/*
 * Refreshes owner.i whenever touch exploration is turned on or off, storing the result of
 * getEnabledAccessibilityServiceList(-1) on owner.f; the new enabled state itself is not read.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final AndroidComposeViewAccessibilityDelegateCompat owner;

    public TouchExplorationListener(AndroidComposeViewAccessibilityDelegateCompat owner) {
        this.owner = owner;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        AndroidComposeViewAccessibilityDelegateCompat owner = this.owner;
        RuntimeChecks.checkParameterNotNull("this$0", owner);
        // -1 sets every feedback-type bit, so services of all feedback types are returned.
        owner.i = owner.f.getEnabledAccessibilityServiceList(-1);
    }
}
