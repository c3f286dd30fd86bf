package dk.torletro.synopsis.ui.rows.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import dk.torletro.synopsis.R
import unnamed.addTo

/**
 * The attributes and style go to the inner ProgressBar; this FrameLayout itself is built from the
 * context alone.
 */
class LoadingView @JvmOverloads internal constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : FrameLayout(context) {

    constructor(context: Context) : this(context, null, R.attr.progressBarStyle)

    init {

        /*
         * Add a ProgressBar to the FrameLayout with a centered gravity.
         * */

        val progressBar = ProgressBar(context, attrs, defStyleAttr)
        progressBar.addTo(this)
        progressBar.apply {
            // Must follow addTo: the cast throws unless the params are
            // FrameLayout.LayoutParams.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
    }
}
