/*
 * Card for a channel package that shows the cover image, the channel logo, the title and, when a
 * next programme exists, a "next" subheader. It rejects any other content type. The badge image
 * and gradient are hidden even though the badge URL is loaded.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.core.model.Content

import unnamed.setVisible
import unnamed.loadInto

class LiveTvChannelCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseContentCardView(context, attrs, defStyleAttr) {
    private val channelLogo: ImageView

    init {
        inflate(context, R.layout.view_live_tv_channel_card, main)
        channelLogo = findViewById(R.id.channel_logo)
    }

    override fun bindContent(content: Content<*>) {
        if (!content.isChannelPackage()) {
            throw IllegalArgumentException("Unsupported content: $content")
        }

        val tv = content.asChannelPackage()
        loadMainImage(tv.coverImageUrl)
        loadBadgeImage(tv.badgeImageUrl)
        // The logo uses the same badge URL that is also loaded into badgeImage, which is hidden
        // below.
        channelLogo.loadInto(tv.badgeImageUrl)

        title.setVisible(true)
        setTitle(tv.title)

        val next = tv.next

        // Without a next programme, the subheader keeps the subtitle set by bind.
        if (next != null) {
            setSubHeader(context.getString(R.string.GlobalNextItem) + " ${next.title}")
        }

        // Hidden after loading, so only channelLogo shows the badge artwork.
        badgeImage.setVisible(false)
        badgeGradient.setVisible(false)
    }

    override fun unbind() {
        clearBadgeImage()
    }
}
