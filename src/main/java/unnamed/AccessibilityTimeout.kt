/*
 * Passes the original timeout and UI content flags to the AccessibilityManager and returns the
 * timeout it recommends.
 */
package unnamed

import android.view.accessibility.AccessibilityManager

object AccessibilityTimeout {
    fun recommendedTimeoutMillis(
        accessibilityManager: AccessibilityManager,
        originalTimeout: Int,
        uiContentFlags: Int
    ): Int {
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, uiContentFlags)
    }
}
