/*
 * Shows fallback channels as logo tiles in a six-column leanback vertical grid. setDataModel wraps
 * each channel in a ChannelDataModel and passes the list to ChannelAdapter, whose view holders
 * load each channel's large logo into a FallbackChannelItemView. A click comes back through the
 * adapter's click callback, which unwraps the channel and forwards it to onItemClickedCallback.
 * Child selection tells onFirstRowSelectedCallback whether the selected position lies in the first
 * row. Both callbacks are nullable and are read only when an event fires, so they can be set after
 * construction.
 */
package dk.torletro.ott.leanback.browse.fallback

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.browse.content.RowsViewModel
import dk.torletro.ui.utils.onLayoutParams

import unnamed.BaseViewHolder
import unnamed.EventCallback
import unnamed.FallbackChannel
import unnamed.ItemAdapter
import unnamed.ObservableItem
import unnamed.addTo
import unnamed.adjustAlpha
import unnamed.applyClickable
import unnamed.applyFocusable
import unnamed.dpToPx
import unnamed.load
import unnamed.resolveIntAttribute

class FallbackGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var onItemClickedCallback: ((item: FallbackChannel) -> Unit)? = null

    /**
     * Gets true for positions 0 to 5, which are the first row of six columns; position 7 gives
     * false.
     */
    var onFirstRowSelectedCallback: ((Boolean) -> Unit)? = null

    /**
     * Inflated without a parent, then added to this frame in init by addTo.
     */
    private val gridView = LayoutInflater.from(context).inflate(
        R.layout.view_fallback_list, null, false
    ) as VerticalGridView

    /**
     * Gives callers the private grid instance itself.
     */
    val grid get() = gridView

    private val adapter = ChannelAdapter()

    init {
        applyClickable(false)
        gridView.adapter = adapter
        gridView.addTo(this)
        gridView.applyClickable(false)
        gridView.apply {
            clipToPadding = false
            clipChildren = false
            verticalSpacing = ITEM_SPACING
            horizontalSpacing = ITEM_SPACING
            // Leanback aligns the focused row about 30% of the way down the grid's window.
            windowAlignmentOffsetPercent = 30F
            setPadding(
                resources.getDimension(R.dimen.guide_content_padding).toInt(),
                dpToPx(4),
                resources.getDimension(R.dimen.guide_content_padding_right).toInt(),
                resources.getDimension(R.dimen.horizontal_padding).toInt()
            )
            // The first-row check below hard-codes 6, so it must change along with this column
            // count.
            setNumColumns(6)
            var firstTime = true
            setOnChildSelectedListener { _, _, position, _ ->
                onFirstRowSelectedCallback?.invoke(position < 6)
                if (firstTime) {
                    firstTime = false
                }
            }
        }
        // The adapter reports the wrapper model, and only its channel is passed on.
        adapter.clickCallback = EventCallback<ChannelDataModel> { guideItem ->
            onItemClickedCallback?.invoke(guideItem.channel)
        }
    }

    fun setDataModel(dataModel: RowsViewModel.ContentItems) {
        // Keeps the channel order and hands the whole wrapped list to the adapter in one call.
        adapter.setItems(dataModel.items.map {
            ChannelDataModel(
                channel = it
            )
        })
    }

    class ChannelAdapter : ItemAdapter() {
        /**
         * viewType is ignored, so every item gets the same tile view; the new holder goes to
         * ItemAdapter's attachViewHolder before it is returned.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ChannelViewHolder(FallbackChannelItemView(parent.context)).also {
                attachViewHolder(it)
            }
        }
    }

    /**
     * As a data class, two wrappers are equal when their channels are equal.
     */
    data class ChannelDataModel(
        val channel: FallbackChannel
    ) : ObservableItem()

    class ChannelViewHolder(
        private val channelView: FallbackChannelItemView
    ) : BaseViewHolder(channelView) {
        override fun bind(dataModel: ObservableItem) {
            // A cast that throws if any other ObservableItem subtype reaches this holder; after
            // it, dataModel is smart-cast.
            dataModel as ChannelDataModel
            channelView.logoView.load(dataModel.channel.logos.large)
        }
    }

    class FallbackChannelItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : FrameLayout(context, attrs, defStyle) {

        val logoView: AppCompatImageView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        init {
            applyClickable(true)
            applyFocusable()

            logoView.addTo(this)

            // A rounded rectangle filled with the theme's surfaceSecondary color behind the logo.
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(resolveIntAttribute(R.attr.surfaceSecondary, context))
                cornerRadius = CORNER_RADIUS
            }

            // A transparent fill with a rounded stroke, drawn over the children and tinted from
            // foregroundPrimary through adjustAlpha.
            foreground = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.TRANSPARENT)
                setStroke(
                    STROKE_WIDTH,
                    resolveIntAttribute(R.attr.foregroundPrimary, context).adjustAlpha(0)
                )
                cornerRadius = CORNER_RADIUS
            }
        }

        /**
         * The height comes from the width at 16:9, and the logo is centred at 60% of each side;
         * for example, a width of 320 gives 320 / 1.7777778 = 180, and a logo of 192 by 108.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = width / 1.7777778f
            setMeasuredDimension(width, height.toInt())
            // These logo params are written after super.onMeasure has already measured the
            // children.
            logoView.onLayoutParams<LayoutParams> {
                gravity = Gravity.CENTER
                this.width = ((width * 0.6).toInt())
                this.height = ((height * 0.6).toInt())
            }
        }

        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)
            // animate() starts by itself, so the tile grows to 105% or goes back to 100% over 150
            // ms.
            val scale = if (selected) 1.05f else 1f
            animate().scaleX(scale)
                .scaleY(scale)
                .setDuration(150)
        }
    }

    companion object {
        /**
         * Computed once, when the companion object is first initialized, and shared by all
         * instances.
         */
        private val ITEM_SPACING = dpToPx(12)
        private val CORNER_RADIUS = dpToPx(2).toFloat()
        private val STROKE_WIDTH = dpToPx(2)
    }
}
