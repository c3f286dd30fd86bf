package dk.torletro.ott.leanback.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.ContentDescription
import unnamed.PlaybackProgress
import unnamed.TimeFormatting

/** The description panel of the player controls (player_controller, fragment_playerview_metadata_info). */
class PlayerContentDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply { textSize = 24f }
    private val detailsView = TextView(context).apply { textSize = 16f }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(detailsView)
    }

    companion object {
        /** Shows the playing content's title and time, and the position when the progress is known. */
        @JvmStatic
        fun bindContent(view: PlayerContentDescriptionView, description: ContentDescription?, progress: PlaybackProgress?) {
            view.titleView.text = description?.title.orEmpty()
            val details = listOfNotNull(
                description?.dateTime?.takeIf { it.isNotEmpty() },
                progress?.let { TimeFormatting.formatDuration(it.positionMs) + " / " + TimeFormatting.formatDuration(it.durationMs) },
            )
            view.detailsView.text = details.joinToString("  ")
        }
    }
}
