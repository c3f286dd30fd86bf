/*
 * Builds a hero row in code: a FrameLayout root stacking a cropped background image, a bottom
 * gradient into the theme background, a dim overlay and a vertical grid fed by a SynopsisAdapter.
 * The dim overlay fades out when the grid rests idle at position 0 and fades back in on any other
 * scroll state. Binding converts the data model to items and adjusts the last smart-TV item. It
 * then hands the items to the adapter and loads the background image for image-backed models.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.UIEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class HeroRowView(context: ThemedContext, viewFactory: PlatformProvider) : HeroRowContract {

    /**
     * Replay of one, and the same flow is handed to the adapter, so the latest UI event reaches a
     * collector that subscribes late.
     */
    override val events: MutableSharedFlow<UIEvent> = MutableSharedFlow(1)

    // Background
    val backgroundImage: FrameLayout
    val backgroundImage2: AppCompatImageView
    val gradientOverlay: View
    val dimOverlay: View

    // Synopsis adapter
    val adapter: SynopsisAdapter

    /**
     * Returns the root FrameLayout that holds every layer.
     */
    override val view: View
        get() = backgroundImage

    init {
        val background = resolveIntAttribute(R.attr.backgroundPrimary, context)
        backgroundImage = FrameLayout(context)

        // Children are added in drawing order: image first, then gradient, dim overlay and the
        // grid on top.
        val imageView = AppCompatImageView(context)
        imageView.addTo(backgroundImage)
        imageView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        backgroundImage2 = imageView

        val linearGradient = View(context)
        linearGradient.addTo(backgroundImage)
        linearGradient.background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setGradientType(GradientDrawable.LINEAR_GRADIENT)
            setColors(
                    intArrayOf(
                            resolveIntAttribute(R.attr.transparent, context),
                            background
                    )
            )
        }
        // Height is 67% of the screen height, truncated, e.g. 723 pixels on a 1080-pixel screen,
        // anchored to the bottom.
        linearGradient.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (DimensionUtils.screenBounds().height() * 0.67).toInt()
        ).also {
            it.gravity = Gravity.BOTTOM
        }
        gradientOverlay = linearGradient

        val dimmedView = View(context)
        dimmedView.addTo(backgroundImage)
        dimmedView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Starts fully transparent, with the theme background colour, until the scroll listener
        // fades it in.
        dimmedView.alpha = 0f
        dimmedView.setBackgroundColor(background)
        dimOverlay = dimmedView

        // Synopsis
        adapter = SynopsisAdapter(viewFactory, events)
        viewFactory.gridVerticalView(context).apply {
            gridView.addTo(backgroundImage)
            gridView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Turning off clipping lets grid children draw beyond their bounds and into the
            // padding.
            gridView.clipChildren = false
            gridView.clipToPadding = false
            gridView.adapter = this@HeroRowView.adapter
            focusScrollListener { newState, position, _ ->
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position == 0) {
                    dimOverlay.fadeOut(duration = 150)
                } else {
                    dimOverlay.fadeIn(duration = 400)
                }
            }
        }
    }

    override fun bindDataModel(dataModel: HeroRowDataModel) {
        val items = dataModel.toItems()

        // Requires at least two items with a smart-TV model last before clearing its
        // hasTabButtonsOnly flag.
        if (items.size > 1 && items.last() is SmartTvHeroRowDataModel) {
            (items.last() as SmartTvHeroRowDataModel).hasTabButtonsOnly = false
        }

        adapter.setItems(items)
        if (dataModel is ImageHeroRowDataModel) {
            backgroundImage2.loadImage(dataModel.image)
        }
    }
}
