/*
 * Forwards a StaticLayout.Builder and layout mode unchanged to TextLayoutCompat.setLayoutOption.
 */
package unnamed

import android.text.StaticLayout

/** Helper methods for [StaticLayout.Builder]. */
object StaticLayoutHelper {
    @JvmStatic
    fun setLayoutOption(builder: StaticLayout.Builder, layoutMode: Int) {
        TextLayoutCompat.setLayoutOption(builder, layoutMode)
    }
}
