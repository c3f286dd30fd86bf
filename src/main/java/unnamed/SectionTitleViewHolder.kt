/*
 * View holder for a section title row: the secondary constructor creates the SectionTitleView, and
 * init sizes it full width with wrapped height, side padding from a theme attribute and 8 dp top
 * and bottom.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.section.SectionTitleView

internal class SectionTitleViewHolder private constructor(
    context: Context,
    private val titleView: SectionTitleView,
) : BaseViewHolder(titleView) {

    constructor(context: Context) : this(context, SectionTitleView(context))

    init {
        titleView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        val padding = resolveDimensionPx(R.attr.ds_margin_page_desktop, context)
        titleView.setPadding(
            padding,
            8.dpToPx,
            padding,
            8.dpToPx,
        )
    }

    override fun bind(dataModel: ObservableItem) {
        // The cast throws ClassCastException for any other item type; each bind clears the text
        // and sets a fixed content description.
        dataModel as SectionTitleDataModel
        with(titleView) {
            text = null
            contentDescription = "SectionTitleRow"
        }
    }
}
