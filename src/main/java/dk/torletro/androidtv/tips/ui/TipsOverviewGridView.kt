/*
 * Lays out tip cards in a four-column vertical grid inside a FrameLayout. setDataModel pairs each
 * tip with the model's image base URL, TipsAdapter creates a TipItemView per item, and
 * TipViewHolder fills its icon and title. Clicks go from the adapter's clickCallback to
 * onItemClickedCallback, the first card takes focus when it first attaches, and a selected card
 * enlarges and swaps its icon tint.
 */
package dk.torletro.androidtv.tips.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.tips.domain.TipsDataModel
import dk.torletro.androidtv.tips.domain.TipsItemDataModel
import unnamed.BaseViewHolder
import unnamed.DimensionUtils
import unnamed.EventCallback
import unnamed.ImageLoader
import unnamed.ItemAdapter
import unnamed.ItemTipBinding
import unnamed.ObservableItem
import unnamed.addTo
import unnamed.applyCardStyle
import unnamed.resolveIntAttribute
import unnamed.setFocusScope
import unnamed.stateListOf

class TipsOverviewGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Shared sizes: itemSpacing is the gap between cells in both directions, and topPadding serves
     * as both the grid's top padding and each card's corner radius.
     */
    private companion object ItemConfig {
        private val itemSpacing = DimensionUtils.dp(12)
        private val topPadding = DimensionUtils.dp(4)
    }

    private val adapter: TipsAdapter = TipsAdapter()

    var onItemClickedCallback: ((TipsItemDataModel) -> Unit)? = null

    init {
        val gridView = VerticalGridView(context)

        setFocusScope(false)

        gridView.setAdapter(adapter)

        gridView.addTo(this)

        gridView.setFocusScope(false)

        gridView.apply {
            // Children are not clipped, so a selected card scaled to 1.05 can draw past its cell
            // and the grid padding.
            clipToPadding = false
            clipChildren = false

            verticalSpacing = itemSpacing
            horizontalSpacing = itemSpacing

            // Arguments run left, top, right, bottom; only the top value is fixed in code, the
            // rest come from dimension resources.
            setPadding(
                resources.getDimension(R.dimen.tips_grid_height).toInt(),
                topPadding,
                resources.getDimension(R.dimen.tips_grid_width).toInt(),
                resources.getDimension(R.dimen.grid_vertical_padding).toInt(),
            )

            setNumColumns(4)

            // The callback casts each event, so only TipsItemDataModel items may be given to this
            // adapter.
            this@TipsOverviewGridView.adapter.clickCallback = object : EventCallback<ObservableItem> {
                override fun accept(event: ObservableItem) {
                    onItemClickedCallback?.invoke(event as TipsItemDataModel)
                }
            }
        }
    }

    fun setDataModel(dataModel: TipsDataModel) {
        // Each item carries the shared imageBaseUrl, since the view holder only sees one item at a
        // time.
        adapter.setItems(dataModel.items.map {
            TipsItemDataModel(dataModel.imageBaseUrl, it)
        })
    }

    class TipsAdapter : ItemAdapter() {
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)

            // Focus the first item once; the tag marks that this has been done
            holder.itemView?.apply {
                if (tag == null && holder.absoluteAdapterPosition == 0) {
                    tag = Unit
                    requestFocus()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return TipViewHolder(TipItemView(parent.context)).apply {
                attachViewHolder(this)
            }
        }
    }

    class TipItemView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : CardView(context, attributeSet, defStyleAttr) {
        val binding: ItemTipBinding

        init {
            val inflater = LayoutInflater.from(context)
            // Inflated without attaching and then added by hand, so the binding is bound to that
            // child view inside the card.
            val view: View = inflater.inflate(R.layout.item_tip, this, false)
            addView(view)
            binding = ItemTipBinding.bind(view)

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // Width
                ViewGroup.LayoutParams.MATCH_PARENT // Height
            )

            setRadius(topPadding.toFloat())

            setFocusScope(true)

            applyCardStyle()

            // The same two theme colors drive both the card background and its backgroundTintList.
            val backgroundColors = stateListOf(
                resolveIntAttribute(R.attr.foregroundPrimary, context),
                resolveIntAttribute(R.attr.surfaceSecondary, context)
            )

            setCardBackgroundColor(backgroundColors)

            backgroundTintList = backgroundColors

            with(binding) {
                // Starts with the unselected tint, matching a card that has not yet been selected.
                iconImage.imageTintList = buildIconTint(false)
                title.setTextColor(
                    stateListOf(
                        resolveIntAttribute(R.attr.onForegroundPrimary, context),
                        resolveIntAttribute(R.attr.foregroundPrimary, context)
                    ))
            }
        }

        /**
         * A single color for the empty state set, so the tint is the same in every state; that is
         * why setSelected must rebuild it whenever selection changes.
         */
        private fun buildIconTint(selected: Boolean) = ColorStateList(
            arrayOf(intArrayOf()), intArrayOf(
                if (selected) {
                    resolveIntAttribute(R.attr.onForegroundPrimary, context)
                } else {
                    resolveIntAttribute(R.attr.foregroundPrimary, context)
                }
            )
        )

        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)

            binding.iconImage.imageTintList = buildIconTint(selected)

            // Selected cards grow by 5 percent and deselected ones return to 1; the 150 ms
            // animation starts without an explicit start call.
            val scale = if (selected) 1.05f else 1f

            animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(150)
        }
    }

    class TipViewHolder(
        private val tipView: TipItemView
    ) : BaseViewHolder(tipView) {
        override fun bind(event: ObservableItem) {
            val item = event as TipsItemDataModel

            with(tipView.binding) {
                // The URL is a plain concatenation: base "img/" and icon "a.png" give "img/a.png",
                // so any separator must be in one of the two parts.
                ImageLoader.load(
                    target = iconImage,
                    source = item.baseUrl + item.tipItem.iconUrl
                )

                title.text = item.tipItem.title
            }
        }
    }
}
