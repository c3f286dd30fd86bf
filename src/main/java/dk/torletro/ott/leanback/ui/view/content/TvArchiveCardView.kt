/*
 * Binds an archive card by loading a main image and a badge from one of five content types:
 * program, program series, channel package, global search item or recording. Each branch casts the
 * content and reads the same two URL fields. Any other type throws IllegalArgumentException. No
 * extra layout is inflated, so the card uses only the base views.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.util.AttributeSet
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.core.model.Content

class TvArchiveCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseContentCardView(context, attrs, defStyleAttr) {

    public override fun bindContent(content: Content<*>) {
        when {
            content.isProgram() -> {
                val program = content.asProgram()
                loadMainImage(program.coverImageUrl)
                loadBadgeImage(program.badgeImageUrl)
            }
            content.isProgramSerie() -> {
                val series = content.asProgramSerie()
                loadMainImage(series.coverImageUrl)
                loadBadgeImage(series.badgeImageUrl)
            }
            content.isChannelPackage() -> {
                val channelPackage = content.asChannelPackage()
                loadMainImage(channelPackage.coverImageUrl)
                loadBadgeImage(channelPackage.badgeImageUrl)
            }
            content.isGlobalSearchItem() -> {
                val globalSearchItem = content.asGlobalSearchItem()
                loadMainImage(globalSearchItem.coverImageUrl)
                loadBadgeImage(globalSearchItem.badgeImageUrl)
            }
            content.isRecording() -> {
                val recording = content.asRecording()
                // Recordings are the only branch that loads the main image resized to the default
                // card width; the other four load it unresized.
                loadMainImageResized(R.dimen.card_default_width, recording.coverImageUrl)
                loadBadgeImage(recording.badgeImageUrl)
            }
            else -> throw IllegalArgumentException("Unsupported content: $content")
        }
    }

    /**
     * Unbinding clears the badge and leaves the main image for the next bind to replace.
     */
    override fun unbind() {
        clearBadgeImage()
    }
}
