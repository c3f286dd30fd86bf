/*
 * Generates the guide's timeline for the paging library. Each load computes 16 consecutive
 * 30-minute sections, eight hours in all, with no I/O. Items are their own keys, so loadAfter
 * continues from the last section's end and loadBefore starts eight hours before the first
 * section's start, which keeps pages adjoining. loadInitial needs an initial key and does not call
 * the callback without one.
 */
package dk.torletro.ott.leanback.tvguide

import androidx.paging.ItemKeyedDataSource

import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TimeListDataSource : ItemKeyedDataSource<TimeLineSection, TimeLineSection>() {
    companion object {
        const val HOURS_PER_PAGE = 8L
        const val HALF_HOURS_PER_PAGE = 16L // 8*2
    }

    override fun loadInitial(params: LoadInitialParams<TimeLineSection>, callback: LoadInitialCallback<TimeLineSection>) {
        params.requestedInitialKey?.let { key ->
            val startTime = key.startTimeInMillis
            createTimeLineSections(startTime, callback)
        }
    }

    override fun loadAfter(params: LoadParams<TimeLineSection>, callback: LoadCallback<TimeLineSection>) {
        createTimeLineSections(params.key.endTimeInMillis, callback)
    }

    override fun loadBefore(params: LoadParams<TimeLineSection>, callback: LoadCallback<TimeLineSection>) {
        // For example, if the first loaded section starts at 18:00, this page covers 10:00 to
        // 18:00 and ends exactly where that section begins.
        createTimeLineSections(params.key.startTimeInMillis - TimeUnit.HOURS.toMillis(HOURS_PER_PAGE), callback)
    }

    /**
     * The requested load size is not read, so every call yields 16 sections. For example, a start
     * of 18:00 gives 18:00–18:30 through 01:30–02:00.
     */
    private fun createTimeLineSections(startTime: Long, callback: LoadCallback<TimeLineSection>) {
        val result = ArrayList<TimeLineSection>()
        val cal = Calendar.getInstance()
        cal.timeInMillis = startTime
        for (i in 0 until HALF_HOURS_PER_PAGE) {
            val startTimeInMillis = cal.time.time
            cal.add(Calendar.MINUTE, 30)
            val endTimeInMillis = cal.time.time
            result.add(TimeLineSection(startTimeInMillis, endTimeInMillis))
        }
        callback.onResult(result)
    }

    override fun getKey(item: TimeLineSection): TimeLineSection {
        return item
    }
}
