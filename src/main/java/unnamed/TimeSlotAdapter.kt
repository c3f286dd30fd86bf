/*
 * RecyclerView list adapter that shows each TimeSlot as a cell labelled with its start time and
 * sized so its width equals the pixel span from start to end given by ViewHelper2.timeToPixels.
 * Lists arrive through submitList, and DiffUtil compares slots only by start and end. Every row
 * uses the one layout resource id that getItemViewType returns and onCreateViewHolder inflates.
 */
package unnamed

import android.content.res.Resources
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.media3.ui.R
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class TimeSlotAdapter(resources: Resources) : ListAdapter<TimeSlot, TimeSlotAdapter.TimeSlotViewHolder>(TimeSlotDiffCallback()) {
    /**
     * Pattern used by getTime; under DateFormat, HH gives 24-hour hours.
     */
    private val timePattern: String = "HH:mm"
    /**
     * Set once in init from a dimension resource, as an absolute pixel value.
     */
    private var minItemWidth: Int = 0

    init {
        val halfHourInMillis = TimeUnit.MINUTES.toMillis(30)
        // The field starts at 0, so this branch always runs during construction.
        if (this.minItemWidth == 0) {
            this.minItemWidth = abs(resources.getDimensionPixelOffset(2131166336))
        }

        val locale = resources.configuration.locale
        DateFormat.getBestDateTimePattern(locale, timePattern)
        DateFormat.getBestDateTimePattern(locale, "d. MMM. HH:mm")
    }

    /**
     * Returns a layout resource id, which onCreateViewHolder passes to inflate, so every row
     * shares one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 2131624254
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        val item = getItem(position)
        val timeSlot = item
        // A missing slot falls back to 0 for both bounds, which gives width 0 and formats time 0.
        val start: Long = timeSlot?.startTime ?: 0
        val end: Long = timeSlot?.endTime ?: 0

        holder.itemView.apply {
            val timeRaw = getTime(start)

            val timeY = findViewById<TextView>(R.id.time)
            timeY.text = timeRaw

            updateLayoutParams<RecyclerView.LayoutParams> {
                // Width is the pixel distance from start to end; e.g. if timeToPixels maps 10:00
                // to 300 and 10:30 to 450, the cell is 150 pixels wide.
                width = ViewHelper2.timeToPixels(end) - ViewHelper2.timeToPixels(start)
            }
        }
    }

    /**
     * DateFormat.format reads the millisecond timestamp in the device's default time zone.
     */
    private fun getTime(startTimestamp: Long): CharSequence {
        val timestamp = Date(startTimestamp)
        return DateFormat.format(timePattern, timestamp)
    }

    class TimeSlotViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        /**
         * Passing attachToRoot false lets RecyclerView attach the view itself, while parent still
         * supplies its layout params.
         */
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return TimeSlotViewHolder(view)
    }

    /**
     * Both checks compare only startTime and endTime, so slots with equal bounds count as the same
     * unchanged item and other fields never trigger a rebind.
     */
    class TimeSlotDiffCallback : DiffUtil.ItemCallback<TimeSlot>() {
        override fun areItemsTheSame(
            oldItem: TimeSlot,
            newItem: TimeSlot
        ): Boolean {
            return haveSameBounds(oldItem, newItem)
        }

        override fun areContentsTheSame(
            oldItem: TimeSlot,
            newItem: TimeSlot
        ): Boolean {
            return haveSameBounds(oldItem, newItem)
        }

        private fun haveSameBounds(oldSlot: TimeSlot, newSlot: TimeSlot): Boolean {
            fun TimeSlot.haveSameBounds(other: TimeSlot): Boolean {
                return startTime == other.startTime && endTime == other.endTime
            }

            return oldSlot.haveSameBounds(newSlot)
        }
    }
}
