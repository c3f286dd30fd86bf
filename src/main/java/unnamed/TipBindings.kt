/*
 * View bindings for the tips layouts: each holds its root and the child views looked up by id
 * once. The inflate factories inflate detached and add the root to the parent only when asked,
 * while bind wraps a view that already exists.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.tips.ui.TipDetailsRecyclerView
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/** View binding of tip_details, the slides of TipDetailsFragment. */
class TipDetailsBinding private constructor(
    private val rootView: FrameLayout,
    val recyclerView: TipDetailsRecyclerView,
    val indicator: ScrollingPagerIndicator,
    val tipImage: ImageView,
    val progressBar: ProgressBar,
    val tipDetailsErrorText: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflating against the parent without attaching still gives the root layout params from
         * that parent, and the inflated root itself is returned rather than the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TipDetailsBinding {
            val root = inflater.inflate(R.layout.tip_details, parent, false)
            // With a null parent, attachToParent has no effect.
            if (attachToParent) parent?.addView(root)
            // The cast requires the tip_details layout to have a FrameLayout root.
            return TipDetailsBinding(
                root as FrameLayout, root.findViewById(R.id.recycler_view), root.findViewById(R.id.indicator),
                root.findViewById(R.id.tip_image), root.findViewById(R.id.progress_bar), root.findViewById(R.id.tip_details_error_text)
            )
        }
    }
}

/** View binding of item_tip, the content of a tips overview card. */
class ItemTipBinding private constructor(
    private val rootView: LinearLayout,
    val iconImage: ImageView,
    val title: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Wraps an already inflated item_tip view; the view must be a LinearLayout, or the cast
         * throws.
         */
        fun bind(view: View): ItemTipBinding =
            ItemTipBinding(view as LinearLayout, view.findViewById(R.id.icon_image), view.findViewById(R.id.title))
    }
}

/** View binding of item_tip_details, one slide of TipDetailsRecyclerView. */
class ItemTipDetailsBinding private constructor(
    private val rootView: FrameLayout,
    val progressBar: ProgressBar,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Follows the same detached-inflate-then-add order as TipDetailsBinding.inflate.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTipDetailsBinding {
            val root = inflater.inflate(R.layout.item_tip_details, parent, false)
            if (attachToParent) parent?.addView(root)
            // The cast requires the item_tip_details root to be a FrameLayout.
            return ItemTipDetailsBinding(root as FrameLayout, root.findViewById(R.id.progress_bar))
        }
    }
}
