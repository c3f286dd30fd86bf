/*
 * Provider that exposes a back-press dispatcher together with its lifecycle.
 */
package unnamed

import androidx.activity.OnBackPressedDispatcher

interface OnBackPressedProvider : LifecycleProvider {

    /**
     * @return the [androidx.activity.OnBackPressedDispatcher] instance.
     */
    fun getOnBackPressedDispatcher(): OnBackPressedDispatcher
}
