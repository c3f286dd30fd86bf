/*
 * Builds a vertical list of channel detail rows from a Channel. initViews picks which rows apply,
 * builds point-style or plain rows through the create helpers, and adds them with dividers between
 * them. Points, price and exchange cost rows use ChannelDetailPointView; channel count, genre,
 * info and lock rows use ChannelDetailView. A commitment end date is rendered as a localized
 * "locked until" text.
 */
package dk.torletro.ott.leanback.channelshop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.model.Channel

import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.DateTime

class ChannelShopChannelDetailsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    companion object {
        const val DATE_FORMAT = "dd. MMMM"
    }

    /**
     * Rows are collected first and attached at the end, so dividers can be placed between rows
     * without tracking which ones were skipped.
     */
    fun initViews(channel: Channel) {
        val listDetails = mutableListOf<View>()
        // A points string of "#" chooses the gifted branch, which shows price and exchange cost
        // instead of points, and only when at least one price exists.
        val isGifted = channel.pointsAsString == "#"
        if(!isGifted) {
            val pointsLabel = context.getText(R.string.channel_shop_details_point)
            val income = createPointView(pointsLabel, channel.pointsAsString)
            listDetails.add(income)
        } else {
            val pi = channel.prices
            if(pi?.isNotEmpty() == true) {
                val price = context.getText(R.string.channel_shop_details_price)
                listDetails.add(createPointView(price, "${pi.first().rate} ${context.getText(R.string.channel_shop_monetary_currency)}"))
                val label = context.getText(R.string.channel_shop_details_exchange_cost)
                // Uses the convertible product's points when present, otherwise the channel's own
                // points string.
                val pointValue = channel.convertibleProduct?.pointsAsString ?: channel.pointsAsString
                listDetails.add(createPointView(label, pointValue))
            }
        }
        if(channel.includedChannels?.isNotEmpty() == true) {
            val label = context.getText(R.string.channel_shop_details_channels)
            listDetails.add(createView(label, "${channel.includedChannels.size}"))
        }
        // Categories become one value with one category per line.
        if(channel.cmsData.categories.isNotEmpty()) {
            val label = context.getText(R.string.channel_shop_details_genre)
            listDetails.add(createView(label, channel.cmsData.categories.joinToString("\n")))
        }
        if(!channel.cmsData.descriptionTechnical.isNullOrEmpty()) {
            val text = context.getText(R.string.channel_shop_details_info)
            listDetails.add(createView(text, channel.cmsData.descriptionTechnical.orEmpty()))
        }
        if(!channel.commitmentEndDate.isNullOrBlank()) {
            val text = context.getText(R.string.channel_shop_details_locked)
            val dateStr = lockedUntilString(channel.commitmentEndDate)
            listDetails.add(createView(text, dateStr))
        }

        // A divider goes before every row except the first, so three rows add row, divider, row,
        // divider, row, and a single row adds no divider.
        listDetails.forEachIndexed { i, v ->
            if(i != 0) {
                addView(inflateDivider(context))
            }
            addView(v)
        }
    }

    private fun createPointView(label: CharSequence, value: CharSequence): View {
        return ChannelDetailPointView(context).apply {
            this.label = label
            this.value = value
        }
    }

    private fun createView(label: CharSequence, value: CharSequence): View {
        return ChannelDetailView(context).apply {
            this.label = label
            this.value = value
        }
    }

    private fun lockedUntilString (dateString: String?): String {
        // The caller only passes non-blank dates, so this fallback text is reached only through
        // other callers.
        if (dateString == null || dateString.isEmpty()) return context.getString(R.string.channel_shop_channel_temp_lock_duration_default)

        // The Danish locale fixes the month names, so the output is the day, a period and the full
        // Danish month name.
        val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale("da", "DK"))
        // Joda's DateTime(Object) parses an ISO-8601 string and throws IllegalArgumentException on
        // any other format.
        val dateTime = DateTime(dateString)
        val date = dateTime.toDate()
        val dateStr = dateFormat.format(date)
        return context.getString(R.string.channel_shop_channel_temp_lock_duration, dateStr)
    }

    private fun inflateDivider(context: Context): View {
        // attachToRoot is false, so the divider gets this layout's params but is returned
        // unattached for initViews to add in order.
        return LayoutInflater.from(context).inflate(R.layout.channel_shop_details_horizontal_divider, this, false)
    }
}
