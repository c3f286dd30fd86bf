package unnamed

import android.content.Context
import android.view.ViewGroup
import dk.torletro.synopsis.ui.rows.text.TextDescriptionView

class TextDescriptionViewHolder(context: Context) :
    BaseViewHolder(TextDescriptionView(context)) {

    val textView: TextDescriptionView =
        itemView as TextDescriptionView

    init {
        // below 1 it is a fraction of the screen width
        val maxWidth =
            ThemeUtils.resolveAttribute(2130969303, context).float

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

        val padding = ThemeUtils.resolveDimension(2130969301, context)
        // Horizontal padding only; vertical spacing is left to the view.
        textView.setPadding(padding, 0, padding, 0)
    }

    override fun bindDataModel(dataModel: ObservableItem) {
        (dataModel as EpisodeTitleItem).let(textView::setDataModel)
        textView.contentDescription = "TextDescription"
    }
}
