/*
 * Shows one sidebar entry for a ContentItemDataModel: its title, its icon, a "latest" line that
 * ends with the first content item's title in bold, and up to three rounded preview images. The
 * companion inflates the layout and collects the required child views into a SidebarItemBinding,
 * and the secondary constructor passes that binding to the primary one. init applies settings that
 * never change, such as colors, corner shape and focus behavior. bind fills the views for each
 * item, and the focus listener afterwards changes only the latest line.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.bold
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import dk.soltanex.epg.api.torletro.R

class SidebarLatestViewHolder private constructor(
    val binding: SidebarItemBinding
) : BaseViewHolder(binding.root) {

    companion object {
        const val DEFAULT_VALUE = 0

        fun createBinding(inflater: LayoutInflater, group: ViewGroup): SidebarItemBinding {
            // attachToRoot is false, so the parent only supplies layout params and the view is not
            // added to it here.
            val view = inflater.inflate(R.layout.item_sidebar_latest, group, false)
            // Every child view is required; the first missing one is reported by its ID.
            var id = R.id.mainImage1
            val mainImage1 = ViewBindings.findChildViewById<View>(view, id) as ShapeableImageView?
            if (mainImage1 != null) {
                id = R.id.iconImageView
                val iconImageView = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView?
                if (iconImageView != null) {
                    id = R.id.latest_content_title
                    val latestContentTitle = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView?
                    if (latestContentTitle != null) {
                        id = R.id.mainImage2
                        val mainImage2 = ViewBindings.findChildViewById<View>(view, id) as ShapeableImageView?
                        if (mainImage2 != null) {
                            id = R.id.mainImage3
                            val mainImage3 = ViewBindings.findChildViewById<View>(view, id) as ShapeableImageView?
                            if (mainImage3 != null) {
                                id = R.id.title_text
                                val titleTextView = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView?
                                if (titleTextView != null) {
                                    // The layout's root must be a ConstraintLayout, otherwise this
                                    // cast throws ClassCastException.
                                    return SidebarItemBinding(
                                        view as ConstraintLayout,
                                        mainImage1,
                                        iconImageView,
                                        latestContentTitle,
                                        mainImage2,
                                        mainImage3,
                                        titleTextView
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Each ID is assigned before its lookup, so after a failed lookup id still holds that
            // failed ID, and its resource name goes into the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    constructor(inflater: LayoutInflater, group: ViewGroup)
            : this(createBinding(inflater, group))

    /**
     * Runs after the primary constructor has stored the binding, so it works the same whichever
     * constructor was called. The title and icon always keep the focused color, while the latest
     * line starts in the unfocused color.
     */
    init {
        binding.titleTextView.setTextColor(FOCUSED_TEXT_COLOR)
        binding.latestContentTitle.setTextColor(UNFOCUSED_TEXT_COLOR)
        binding.iconImageView.imageTintList = FOCUSED_TEXT_COLOR

        // One model with 8dp corners is built once and shared by all three preview images.
        ShapeAppearanceModel.builder().apply {
            setAllCornerSizes(dpToPx(8).toFloat())
        }.build().also { model ->
            binding.mainImage1.shapeAppearanceModel = model
            binding.mainImage2.shapeAppearanceModel = model
            binding.mainImage3.shapeAppearanceModel = model
        }

        // Gaining focus shows the latest line and gives it the focused color, while losing focus
        // only changes the color back. The preview images are not touched here, so their
        // visibility changes only on the next bind.
        itemView.onFocusChangeListener = ViewFocusListener(itemView) {
            if (itemView.hasFocus()) {
                binding.latestContentTitle.isVisible = true
                binding.latestContentTitle.setTextColor(FOCUSED_TEXT_COLOR)
            } else {
                binding.latestContentTitle.setTextColor(UNFOCUSED_TEXT_COLOR)
            }
        }
    }

    override fun bind(item: ObservableItem) {
        // Any item that is not a ContentItemDataModel throws ClassCastException here.
        item as ContentItemDataModel

        with(binding) {
            titleTextView.text = item.title
            iconImageView.setImageResource(item.iconRes)
            // With no content items the line is hidden, and firstOrNull below sets its text to
            // null.
            latestContentTitle.isVisible = item.contentItems.isNotEmpty()

            // For example, a label string "Latest" and a first item titled "News" give "Latest"
            // followed by a bold " News".
            latestContentTitle.text = item.contentItems.firstOrNull()?.let {
                SpannableStringBuilder().append(itemView.context.getString(item.latestLabelRes))
                    .bold { append(" ${it.title}") }
            }

            // The three image views share one iterator over the content items. With two items,
            // images 1 and 2 load their URLs and image 3 gets a null bitmap, which clears any
            // image left over from a recycled item. Items after the third are ignored.
            val placeholderLists = listOf(mainImage1, mainImage2, mainImage3)
            var remainingItemsIterator = item.contentItems.iterator()
            if (item.contentItems.isEmpty()) {
                placeholderLists.forEach { it.visibility = View.GONE }
            } else {
                placeholderLists.forEach {
                    // Visibility depends on focus at the moment of binding, so an unfocused row
                    // shows no previews even when it has content.
                    it.visibility =
                        if (itemView.hasFocus()) View.VISIBLE else View.GONE
                    if (remainingItemsIterator.hasNext()) {
                        val taskItem = remainingItemsIterator.next()
                        it.loadImage(taskItem.imageUrl)
                    } else
                        it.setImageBitmap(null)
                }
            }
        }
    }
}
