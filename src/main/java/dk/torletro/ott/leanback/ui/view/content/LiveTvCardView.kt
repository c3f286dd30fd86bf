/*
 * Card for a channel package that shows the cover image, the badge and, when a current programme
 * exists, its time range, live marker and progress. It inflates its own layout into the base
 * card's main container. bindContent rejects any other content type with an exception.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.progress
import dk.soltanex.torletro.tv.domain.model.odp.isLive
import dk.torletro.ott.leanback.core.model.Content

import unnamed.setVisible

class LiveTvCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseContentCardView(context, attrs, defStyleAttr) {
    private val timeText: TextView
    private val liveIndicator: FrameLayout

    init {
        // Inflated into main rather than into this view, so it sits inside the card container.
        inflate(context, R.layout.view_live_tv_card, main)

        timeText = findViewById(R.id.time_text)
        liveIndicator = findViewById(R.id.live_indicator)
    }

    override fun bindContent(content: Content<*>) {
        if (!content.isChannelPackage()) {
            throw IllegalArgumentException("Unsupported content: $content")
        }

        val tv = content.asChannelPackage()
        loadMainImage(tv.coverImageUrl)
        loadBadgeImage(tv.badgeImageUrl)

        val now = tv.now

        // Without a current programme, the time, live indicator and progress are left as they
        // were. Progress then keeps the value that bind took from the repository.
        if (now != null) {
            val visibility = if (now.isLive()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            liveIndicator.visibility = visibility

            // Begin and end times are formatted for the device locale and joined with " - ".
            val timeInfo = DateUtils.formatDateTime(
                context,
                now.beginInMillis,
                DateUtils.FORMAT_SHOW_TIME
            ) + " - " + DateUtils.formatDateTime(
                context,
                now.endInMillis,
                DateUtils.FORMAT_SHOW_TIME
            )
            timeText.text = timeInfo
            timeText.setVisible(true)

            // Replaces the repository progress that bind set earlier.
            setProgress(now.progress)
        }

        badgeGradient.setVisible(true)
    }

    override fun unbind() {
        clearBadgeImage()
    }
}
