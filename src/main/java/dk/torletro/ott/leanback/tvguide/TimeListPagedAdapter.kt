/*
 * Renders the guide's time header as a horizontal row of half-hour cells from TimeListDataSource.
 * update builds a fresh PagedList starting at the given time, loads it on the IO executor,
 * delivers notifications on the main thread, and submits it. DiffUtil matches sections by their
 * start and end. Each bound cell shows its start time, adding the date only when that day differs
 * from TimeKeeper's now. Its width is the difference between ViewHelper2's pixel positions for the
 * section's end and start.
 */
package dk.torletro.ott.leanback.tvguide

import android.content.res.Resources
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.ott.leanback.R
import androidx.arch.core.executor.ArchTaskExecutor
import unnamed.ViewHelper2

import java.util.Date
import java.util.concurrent.TimeUnit

class TimeListPagedAdapter(res: Resources) : PagedListAdapter<TimeLineSection, TimeListPagedAdapter.TimeViewHolder>(TimeLineSectionDiffCallback()) {
    private val TIME_UNIT_MS = TimeUnit.MINUTES.toMillis(30L)
    private val TIME_PATTERN_SAME_DAY = "HH:mm"
    private val TIME_PATTERN_DIFFERENT_DAY = "d. MMM. HH:mm"

    private val sRowHeaderOverlapping: Int
    private val mTimePatternSameDay: String
    private val mTimePatternDifferentDay: String

    init {
        // abs keeps the overlap a non-negative pixel count whatever the sign of the dimension
        // resource.
        sRowHeaderOverlapping = Math.abs(res.getDimensionPixelOffset(R.dimen.program_guide_table_header_row_overlap))

        val config = res.configuration
        val locale = config.locale

        // getBestDateTimePattern adapts the skeleton's field order and separators to the locale.
        mTimePatternSameDay = android.text.format.DateFormat.getBestDateTimePattern(locale, TIME_PATTERN_SAME_DAY)
        mTimePatternDifferentDay = android.text.format.DateFormat.getBestDateTimePattern(locale, TIME_PATTERN_DIFFERENT_DAY)
    }

    fun update(startTime: Long) {
        // Initial load size and page size are only hints; the data source ignores them and
        // produces 16 sections per load.
        val config = PagedList.Config.Builder().setInitialLoadSizeHint(20).setPageSize(10).setEnablePlaceholders(false).build()
        // loadInitial reads only the start of the initial key, so its end simply repeats the
        // start.
        val pagedList = PagedList.Builder(TimeListDataSource(), config)
                .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
                .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
                .setInitialKey(TimeLineSection(startTime, startTime))
                .build()
        // Each call submits a new list, which is diffed against the current one with
        // TimeLineSectionDiffCallback.
        submitList(pagedList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        return TimeViewHolder(inflater.inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val item = getItem(position)
        // A missing item falls back to 0, which shows the epoch as its time and gives the cell
        // zero width.
        val startTimeInMillis = item?.startTimeInMillis ?: 0L
        val endTimeInMillis = item?.endTimeInMillis ?: 0L
        val view = holder.itemView

        val startDate = Date(startTimeInMillis)
        // Formatted in the device's default time zone.
        // The day is compared on the app's clock (TimeKeeper), not the device's.
        val sameDay = DateFormat.format("yyyyMMdd", startDate).toString() == DateFormat.format("yyyyMMdd", TimeKeeper.getNow()).toString()
        // For example, a section starting at 18:00 tomorrow shows day, month and time, while one
        // at 18:00 today shows only the time.
        val timeString = DateFormat.format(if (sameDay) mTimePatternSameDay else mTimePatternDifferentDay, startDate)
        val timeTextView = view.findViewById<View>(R.id.time) as TextView
        timeTextView.text = timeString

        // Inflating with the parent gives the view RecyclerView layout params, so the cast holds.
        var layoutParams: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams

        // Each section's end equals the next one's start, so adjoining cells sum to the pixel
        // distance they span and leave no gaps.
        layoutParams.width = ViewHelper2.timeToPixels(endTimeInMillis) - ViewHelper2.timeToPixels(startTimeInMillis)
        holder.itemView.layoutParams = layoutParams
    }

    override fun getItemViewType(position: Int): Int {
        // Every position uses this one layout, and its id doubles as the view type.
        return R.layout.program_guide_table_header_row_item
    }

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TimeLineSectionDiffCallback : DiffUtil.ItemCallback<TimeLineSection>() {
        override fun areItemsTheSame(oldItem: TimeLineSection, newItem: TimeLineSection): Boolean {
            // A section holds nothing but its two bounds, so equal bounds mean the same item.
            return oldItem.startTimeInMillis == newItem.startTimeInMillis &&
                    oldItem.endTimeInMillis == newItem.endTimeInMillis
        }

        /**
         * With no other data to compare, identical bounds also mean unchanged contents.
         */
        override fun areContentsTheSame(oldItem: TimeLineSection, newItem: TimeLineSection): Boolean {
            return areItemsTheSame(oldItem, newItem)
        }
    }
}
