/*
 * Shows tip detail pages in a horizontally scrolling list where each item is as large as the
 * screen, so one page fills the view at a time. setDataModel hands the items to an inner
 * ItemAdapter, whose view holders load each item's image into the item background. Clicks flow
 * from the adapter's clickCallback to onItemClicked, and the first item takes focus when it first
 * attaches.
 */
package dk.torletro.androidtv.tips.ui

import android.content.Context
import android.util.AttributeSet
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.image.domain.ImageRequest
import dk.torletro.androidtv.tips.domain.TipDetailsItemDataModel
import unnamed.BaseViewHolder
import unnamed.DimensionUtils
import unnamed.EventCallback
import unnamed.ImageLoader
import unnamed.CustomTarget
import unnamed.ItemAdapter
import unnamed.ItemTipDetailsBinding
import unnamed.ObservableItem

class TipDetailsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Receives the clicked item; while it is null, clicks are ignored.
     */
    var onItemClicked: ((TipDetailsItemDataModel) -> Unit)? = null

    private val adapter: Adapter = Adapter()

    init {
        setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        (getAdapter() as Adapter).clickCallback = object : EventCallback<ObservableItem> {
            override fun accept(t: ObservableItem) {
                onItemClicked?.invoke(t as TipDetailsItemDataModel)
            }
        }
    }

    fun setDataModel(dataModel: List<TipDetailsItemDataModel>) {
        adapter.setItems(dataModel)
    }

    class Adapter : ItemAdapter() {
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            val view = holder.itemView
            // Focus the first item once; the tag marks that this has been done
            if (view.tag == null && holder.absoluteAdapterPosition == 0) {
                // The mark lives on the view itself, so it follows that view through recycling
                // rather than staying with the adapter position.
                view.tag = Unit
                view.requestFocus()
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemViewHolder(parent).apply {
                attachViewHolder(this)
            }
        }
    }

    class ItemViewHolder private constructor(private val binding: ItemTipDetailsBinding) :
        BaseViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(parent.inflateBinding())

        init {
            // Each item takes the full size of the screen
            val screenBounds = DimensionUtils.screenBounds()
            binding.root.layoutParams = ViewGroup.LayoutParams(screenBounds.width(), screenBounds.height())
        }

        companion object {
            const val viewType = 0
            private fun ViewGroup.inflateBinding() = ItemTipDetailsBinding.inflate(
                    LayoutInflater.from(context), this, false)
            }
        override fun bind(item: ObservableItem) {
            with(binding) {
                // The first callback gets the loaded bitmap, sets it as the background and hides
                // the spinner; the second only hides the spinner and leaves the background
                // unchanged.
                ImageLoader.instance.setRequest(
                    CustomTarget({ root.background = BitmapDrawable(root.resources, it); progressBar.visibility = View.GONE },
                        { progressBar.visibility = View.GONE }),
                    ImageRequest((item as TipDetailsItemDataModel).url)
                )
            }
        }
    }
}
