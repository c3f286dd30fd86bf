/*
 * Inflates a toast balloon layout into this FrameLayout and sets it up for a collapsed banner: a
 * single-line message, a badge image drawn by createDotDrawable for Importance.CRITICAL, and an
 * icon tinted from a theme attribute. setDataModel fills the message and icon from a
 * BannerDataModel. animateVisibility posts a VisibilityAction on this view. Each view lookup is
 * null-safe, so a layout without one of these ids skips that step.
 */
package dk.torletro.androidtv.main.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.notification.domain.Importance
import unnamed.BannerDataModel
import unnamed.VisibilityAction
import unnamed.createDotDrawable
import unnamed.dpToPx
import unnamed.resolveIntAttribute

class BannerCollapsedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_smarttv_custom_toast_balloon, this)
        // The same padding value goes on all four sides, and turning off clipToPadding and
        // clipChildren lets children draw into that padding and past their own bounds.
        dpToPx(16).let { setPadding(it, it, it, it) }
        clipToPadding = false
        clipChildren = false
        findViewById<TextView?>(R.id.messageTextView)?.apply {
            isSingleLine = true
        }
        findViewById<ImageView?>(R.id.badgeImageView)?.apply {
            visibility = View.VISIBLE
            setImageDrawable(
                createDotDrawable(
                    context,
                    Importance.CRITICAL,
                    true
                )
            )
        }
        findViewById<ImageView?>(R.id.iconImageView)?.apply {
            setColorFilter(resolveIntAttribute(R.attr.surfaceSecondary, context))
        }
    }

    /**
     * Showing is posted 300 ms later; hiding is posted with a delay of 0, so it still runs on a
     * later message-loop pass rather than inside this call.
     */
    fun animateVisibility(visible: Boolean) {
        postDelayed(
            VisibilityAction(this, visible),
            (if (visible) 300L else 0L)
        )
    }

    /**
     * A null model clears the text to an empty string and passes a null bitmap to the icon, which
     * is made visible either way.
     */
    fun setDataModel(dataModel: BannerDataModel?) {
        findViewById<TextView?>(R.id.messageTextView)?.apply {
            text = dataModel?.message ?: ""
        }
        findViewById<ImageView?>(R.id.iconImageView)?.apply {
            visibility = View.VISIBLE
            setImageBitmap(dataModel?.icon)
        }
    }
}
