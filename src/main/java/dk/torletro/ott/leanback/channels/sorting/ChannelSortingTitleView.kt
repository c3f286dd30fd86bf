/*
 * Title bar for the sorting screen. It shows a fixed heading and a status line with a spinner,
 * which setSaveState switches, and it can slide itself by 300 px through visible.
 */
package dk.torletro.ott.leanback.channels.sorting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import dk.soltanex.epg.api.torletro.R

class ChannelSortingTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    private val interpolator = AccelerateDecelerateInterpolator()
    private val titleView: TextView
    private val progressBar: ProgressBar

    var visible: Boolean = true
        set(value) {
            // Repeated values are ignored so that offsets don't pile up. True moves the view down
            // 300 and false moves it back up 300, each over 250 ms.
            if (value == field) {
                return
            }
            field = value
            animate()
                .translationYBy(if (value) 300f else -300f)
                .setDuration(250)
                .setInterpolator(interpolator)
                .start()
        }

    init {
        // Inflates the layout into this view. The heading text is set once here, while the status
        // text and spinner are kept for setSaveState.
        LayoutInflater.from(context).inflate(R.layout.view_channel_sorting_title, this).apply {
            findViewById<TextView>(R.id.title).text =
                context.getString(R.string.SettingsChannelSortingTitle)
            progressBar = findViewById(R.id.title_progress_bar)
            titleView = findViewById(R.id.title_textview)
        }

        // Turned off so that content can draw outside the view's bounds and padding.
        clipToPadding = false
        clipChildren = false
    }

    fun setSaveState(saveState: SaveState) {
        // Only Saving shows the spinner, while Saved and Failed hide it and show their own
        // message.
        when (saveState) {
            SaveState.Saved -> {
                progressBar.visibility = View.GONE
                titleView.setText(R.string.ChannelOrderChangesSavedTitle)
            }

            SaveState.Saving -> {
                progressBar.visibility = View.VISIBLE
                titleView.setText(R.string.ChannelOrderSavingChangesTitle)
            }

            SaveState.Failed -> {
                progressBar.visibility = View.GONE
                titleView.setText(R.string.ChannelOrderChangesNotSavedTitle)
            }
        }
    }
}
