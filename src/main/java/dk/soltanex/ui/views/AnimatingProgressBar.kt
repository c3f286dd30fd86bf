/*
 * ProgressBar subclass whose JvmOverloads constructor yields the standard view constructor
 * overloads and keeps defStyleRes readable as a property.
 */
package dk.soltanex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class AnimatingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val defStyleRes: Int = 0
) : ProgressBar(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
)
