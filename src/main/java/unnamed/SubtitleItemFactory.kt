/*
 * Turns a PlayerTrack subtitle into an ActionItem for a selection list. Its title is a localized
 * off string for the none track, otherwise the track name. Its icon is a checked or unchecked
 * radio drawable chosen by isSelected. Each drawable is loaded on first use and reused afterwards.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.player.tracks.data.PlayerTrack

internal class SubtitleItemFactory(
    val context: Context
) {
    val enabledIcon = lazy {
        ContextCompat.getDrawable(context, DefaultTrackItemFactory.RADIO_CHECKED_ICON_STATE)
    }
    val disabledIcon = lazy {
        ContextCompat.getDrawable(context, DefaultTrackItemFactory.RADIO_UNCHECKED_ICON_STATE)
    }

    fun toListItem(subtitle: PlayerTrack): ActionItem {
        val isEnabled = subtitle.isSelected
        val title: String = if (subtitle.isNone) {
            context.getString(R.string.SubtitlesOffTitle)
        } else {
            subtitle.name
        }
        val id: Long = subtitle.id.toLong()
        // ContextCompat.getDrawable may return null, so the icon is nullable.
        val icon: Drawable? = when (isEnabled) {
            true -> enabledIcon.value
            false -> disabledIcon.value
        }

        val item = ActionItem()
        item.switchId = id
        item.title = title
        // Subtitle, description and extra stay empty; only title and icon vary per track.
        item.subtitle = null
        item.description = null
        item.extra = null
        item.icon = icon
        // The remaining fields are the same for every subtitle item.
        item.style = 0
        item.flagsA = 524289
        item.flagsB = 524289
        item.checkType = 1
        item.checkSet = 1
        item.gravity = 112
        item.extraFlags = 0
        return item
    }
}
