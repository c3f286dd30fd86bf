/*
 * Plain holder of the item_sidebar_latest views; it looks nothing up itself.
 */
package unnamed

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** The views of the sidebar row with its latest content (layout item_sidebar_latest). */
class SidebarItemBinding(
    private val rootView: ConstraintLayout,
    val mainImage1: ShapeableImageView,
    val iconImageView: AppCompatImageView,
    val latestContentTitle: AppCompatTextView,
    val mainImage2: ShapeableImageView,
    val mainImage3: ShapeableImageView,
    val titleTextView: AppCompatTextView,
) : ViewBinding {
    /**
     * The narrowed return type lets callers use the root as a ConstraintLayout without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
