/*
 * A modifier element that turns a measurable and constraints into a MeasuredLayout.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.f

interface MeasureModifier : Modifier.Element {
    fun measure(scope: f, measurable: Measurer2, constraints: Long): MeasuredLayout
}
