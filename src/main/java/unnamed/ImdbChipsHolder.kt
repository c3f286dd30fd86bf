/*
 * Wraps an ImdbChipsView in a FrameLayout for a flexbox-managed list. The constructor attaches the
 * view and fixes its layout, and bind hands each item's data model to the view. The container's
 * width depends on the view's fullStretch setting.
 */
package unnamed

import dk.soltanex.epg.api.torletro.R
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.flexbox.FlexboxLayoutManager
import dk.torletro.synopsis.ui.rows.hero.description.chipsbox.imdb.ImdbChipsView

class ImdbChipsHolder(context: Context) : BaseViewHolder(FrameLayout(context)) {

    val chipsView: ImdbChipsView

    init {
        val container = itemView as FrameLayout
        chipsView = ImdbChipsView(context, R.attr.synopsis_imdbChipsStyle).also {
            it.addTo(container)
            // This cast assumes addTo placed the view in the FrameLayout with FrameLayout params;
            // other params would throw ClassCastException.
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER_VERTICAL
            // The params are assigned again so the view picks up the changed size and gravity.
            it.layoutParams = params
        }
        // With fullStretch the container takes the whole screen width, so it fills a flexbox line
        // alone; otherwise it wraps the chips.
        container.layoutParams = FlexboxLayoutManager.LayoutParams(
            if (chipsView.fullStretch) DimensionUtils.screenBounds().width() else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(item: ObservableItem) {
        // Any item that is not an ImdbItem throws ClassCastException here.
        val dataModel = item as ImdbItem
        chipsView.setDataModel(dataModel)
        chipsView.contentDescription = "ImdbChips"
    }
}
