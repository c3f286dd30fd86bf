/*
 * A text view that renders a channel page section title. It applies a fixed text appearance and
 * vertical padding from resources at construction, and exposes a setter that copies a header
 * model's title.
 */
package dk.torletro.ott.leanback.channels.page.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.channels.page.model.ChannelPageHeader

class ChannelPageHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {

        // This is applied after the superclass has read XML attributes, so the style's values
        // override matching ones set in layout XML.
        setTextAppearance(
            R.style.Theme_Torletro_Leanback_ChannelsPageTextAppearance_HeaderTextAppearance,
        )

        // Horizontal padding is forced to zero, which discards any padding set in XML.
        setPadding(
            0,
            resources.getDimensionPixelSize(R.dimen.channels_page_header_padding_top),
            0,
            resources.getDimensionPixelSize(R.dimen.channels_page_header_padding_bottom),
        )
    }

    fun setChannelsPageHeader(channelsPageHeader: ChannelPageHeader) {
        text = channelsPageHeader.title
    }
}
