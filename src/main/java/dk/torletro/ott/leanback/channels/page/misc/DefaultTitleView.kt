/*
 * Builds a custom title bar from a layout holding a leanback SearchOrbView and TitleView. The init
 * block sets the orb's colors, and callers then set the title, the orb's click listener and the
 * visible flag, which slides the whole bar up or down.
 */
package dk.torletro.ott.leanback.channels.page.misc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.leanback.widget.SearchOrbView
import androidx.leanback.widget.TitleView

import dk.torletro.ott.leanback.R

class DefaultTitleView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val searchOrbView: SearchOrbView
    private val titleView: TitleView
    var visible: Boolean = true
        set(visible) {
            // Setting the current value again returns early, so no new animation starts.
            if (field == visible) return
            // The move is absolute: hiding moves up to -250 and showing moves back to 0.
            // Starting from visible at 0, the view toggles between 0 and -250.
            animate()
                .translationY(if (visible) 0f else TRANSLATION_Y_NEGATIVE)
                .setDuration(ANIM_DURATION)
                .setInterpolator(interpolator)
                .start()
            field = visible
        }
    private val interpolator = AccelerateDecelerateInterpolator()

    init {
        LayoutInflater.from(context).inflate(R.layout.default_title_view, this)

        // In the order SearchOrbView.Colors takes them, these are the orb's normal color, its
        // brighter color and its icon color.
        val searchAffordanceColors = SearchOrbView.Colors(
            ContextCompat.getColor(context, R.color.search_affordance_color),
            ContextCompat.getColor(context, R.color.search_affordance_color_bright),
            ContextCompat.getColor(context, R.color.search_affordance_icon_color)
        )

        searchOrbView = findViewById(R.id.browse_orb)
        // With color animation off, the orb keeps these fixed colors instead of animating between
        // them.
        searchOrbView.enableOrbColorAnimation(false)
        searchOrbView.setOrbColors(searchAffordanceColors)

        titleView = findViewById(R.id.title)

        // With clipping off, children and their focus effects are not cut off at this layout's
        // edges or padding.
        clipToPadding = false
        clipChildren = false
    }

    fun setTitle(title: String) {
        titleView.title = title
    }

    fun setOnSearchOrbClickListener(listener: View.OnClickListener) {
        searchOrbView.setOnOrbClickedListener(listener)
    }

    companion object {
        const val TRANSLATION_Y = 250.0f
        const val TRANSLATION_Y_NEGATIVE = -250.0f
        /**
         * Length of the show/hide slide, in milliseconds.
         */
        const val ANIM_DURATION: Long = 250
    }
}
