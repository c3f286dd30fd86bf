/*
 * View holder for a TextDescriptionView whose width is either a fraction of the screen or the full
 * parent, with side padding taken from a theme attribute, and which binds an EpisodeTitleItem.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.text.TextDescriptionView

class TextDescriptionViewHolder(context: Context) :
    BaseViewHolder(TextDescriptionView(context)) {

    private val textView: TextDescriptionView =
        itemView as TextDescriptionView

    init {
        // below 1 it is a fraction of the screen width
        val maxWidth =
            resolveTypedValue(R.attr.synopsis_contentWidthPercentage, context).float

        // Values below 1 set a pixel width, e.g. 0.6 on a 1920 px screen gives 1152 px; 1 or above
        // matches the parent.
        textView.layoutParams = if (maxWidth < 1f) {
            val px = DimensionUtils.screenBounds()
                .width()
            ViewGroup.LayoutParams((maxWidth * px).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        val padding = resolveDimensionPx(R.attr.synopsis_baseMargin, context)
        textView.setPadding(padding, 0, padding, 0)
    }

    /**
     * Casts to EpisodeTitleItem, so any other ObservableItem throws ClassCastException.
     */
    override fun bind(dataModel: ObservableItem) {
        (dataModel as EpisodeTitleItem).let(textView::setDataModel)
        textView.contentDescription = "TextDescription"
    }
}
