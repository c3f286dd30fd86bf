/*
 * Pages a channel's programme guide one day at a time for the Android Paging library, keyed by
 * channel id and day string. loadInitial fetches either one day through loadEpg or two days in
 * parallel through Rx, while loadAfter and loadBefore both go through loadEpg, which reports
 * overlaps and empty days to CrashReporter. Every non-empty page passes through fillGaps, which
 * inserts placeholder programmes so that consecutive entries cover time without holes.
 * emptyChannelCount is shared by all loads of this instance and throttles empty-channel reports.
 */
package dk.torletro.ott.leanback.api.epg

import dk.torletro.ott.leanback.api.epg.model.ChannelAndDay
import dk.torletro.ott.leanback.api.epg.model.EpgProgram
import android.util.Log
import androidx.paging.ItemKeyedDataSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.CrashReporter
import unnamed.EpgRepository

class EpgDataSource(private val epgApi: EpgRepository) : ItemKeyedDataSource<ChannelAndDay, EpgProgram>() {
    /**
     * Needs a non-empty list, since first() throws otherwise, and items already in begin order. It
     * walks the list keeping the previous end time, and any programme that starts later gets a
     * filler spanning the hole: items 10:00–11:00 and 11:30–12:00 yield a filler for 11:00–11:30.
     * Overlapping programmes get no filler, and the list is changed in place.
     */
    fun fillGaps(programs: ArrayList<EpgProgram>) {
        val cal: Calendar = Calendar.getInstance()
        cal.setTime(Date(programs.first().beginLong))
        val newProgs = ArrayList<EpgProgram>()
        // Starts at the first programme's begin, so no filler is ever put before the first item.
        var lastEndTime: Long = cal.getTime().getTime()
        for (p in programs) {
            if (p.beginLong > lastEndTime) {
                val filler = EpgProgram()
                filler.channelId = p.channelId
                filler.title = "Ingen programinfo"
                filler.tvDate = p.tvDate
                // begin is formatted from millis in UTC, while end reuses the next programme's own
                // string, so the filler ends exactly where that programme begins.
                filler.begin = utcFormat.format(Date(lastEndTime))
                filler.end = p.begin
                newProgs.add(filler)
            }
            lastEndTime = p.endLong
        }
        programs.addAll(newProgs)

        // Fillers are appended at the tail, so the list is re-sorted by begin time.
        if (programs.size > 1) programs.sortBy { it.beginLong }
    }

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Uses the same pattern and UTC zone that EpgProgram parses with, so a filler's begin reads
     * back correctly through beginLong.
     */
    private val utcFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    /**
     * Counts consecutive empty responses; any non-empty day resets it to 0.
     */
    var emptyChannelCount = 0

    enum class LoadAction { INITIAL, BEFORE, AFTER }

    /**
     * Fetches the first day in key asynchronously and answers callback in every branch, with an
     * empty list on error or when the day has no data.
     */
    fun loadEpg(
        key: ChannelAndDay,
        callback: LoadCallback<EpgProgram>,
        action: LoadAction
    ) {
        val requestedDate = key.days.first()
        epgApi.service.getDailyEpg(key.channel, requestedDate).enqueue(
            EpgCallAdapter(object : ResultCallback<List<EpgProgram>> {
                override fun onSuccess(result: List<EpgProgram>) {
                    // Fill gaps in the EPG data with dummy programs
                    val progs = ArrayList<EpgProgram>()

                    if (result.isNotEmpty()) {
                        progs.addAll(result)
                        var lastEndTime: Long = progs[0].beginLong
                        for (p in progs) {
                            // Reports a programme that begins before the previous one ended; the
                            // data is still used.
                            if (p.beginLong < lastEndTime) {
                                CrashReporter.logError(IllegalStateException("EPG error. Unexpected gap for: ${p.title} ${p.channelName})"))
                            }
                            lastEndTime = p.endLong
                        }
                        fillGaps(progs)

                        // Runs after fillGaps, so the removed edge item may be a filler, and a day
                        // with a single programme becomes an empty page.
                        when (action) {
                            LoadAction.BEFORE -> progs.removeAt(progs.lastIndex)
                            LoadAction.AFTER -> progs.removeAt(0)
                            LoadAction.INITIAL -> Unit
                        }
                        emptyChannelCount = 0
                    } else {
                        emptyChannelCount++

                        if (emptyChannelCount >= 5) {
                            // The fifth consecutive empty day fails once. From -1000, another 1005
                            // empty days are needed before it fails again, unless a non-empty day
                            // resets the count to 0 first.
                            emptyChannelCount = -1000 // Suppress further reports
                            CrashReporter.failWith("EPG many channels are empty")
                        } else {
                            CrashReporter.logWarning("EPG channel is empty: ${key.channel}")
                        }
                    }

                    callback.onResult(progs)
                }

                override fun onError() {
                    CrashReporter.logError(IllegalStateException("EPG channel error: ${key.channel}"))
                    callback.onResult(emptyList())
                }
            })
        )
    }

    /**
     * An item's paging key is its channel and tvDate, so loadAfter needs tvDate in yyyy-MM-dd form
     * to parse it.
     */
    override fun getKey(t: EpgProgram): ChannelAndDay {
        return ChannelAndDay(t.channelId.toLong(), listOf(t.tvDate))
    }

    override fun loadAfter(
        params: LoadParams<ChannelAndDay>,
        callback: LoadCallback<EpgProgram>
    ) {
        val key = params.key
        val currentDate = dateFormat.parse(key.days.first())
        val cal = Calendar.getInstance()
        cal.time = currentDate
        // Calendar.add rolls the month and year over as needed, so the last day of a year advances
        // into the next year.
        cal.add(Calendar.DAY_OF_YEAR, 1)
        val nextDate = SimpleDateFormat("yyyy-MM-dd").format(cal.time)

        loadEpg(ChannelAndDay(key.channel, listOf(nextDate)), callback, LoadAction.AFTER)
    }

    override fun loadBefore(
        params: LoadParams<ChannelAndDay>,
        callback: LoadCallback<EpgProgram>
    ) {
        val key = params.key
        val currentDate = key.days.first()

        loadEpg(ChannelAndDay(key.channel, listOf(currentDate)), callback, LoadAction.BEFORE)
    }

    override fun loadInitial(
        params: LoadInitialParams<ChannelAndDay>,
        callback: LoadInitialCallback<EpgProgram>
    ) {
        val key = params.requestedInitialKey
        if (key == null) {
            return
        }

        // Fetch the first two days and deliver them both as the first page.

        if (key.days.size > 1) {
            // Both days are requested in parallel on the io scheduler. Each request falls back to
            // an empty list on its own error, so one failed day still delivers the other. Only
            // days[0] and days[1] are read.
            Single.zip(
                    epgApi.service
                        .getDailyEpgRx(key.channel, key.days.first())
                        .subscribeOn(Schedulers.io())
                        .map { it.programs }
                        .onErrorReturn { emptyList() },
                    epgApi.service
                        .getDailyEpgRx(key.channel, key.days[1])
                        .subscribeOn(Schedulers.io())
                        // The first program of the second day is dropped.
                        .map { it.programs.drop(1) }
                        .onErrorReturn { emptyList() },
                    { first, second ->
                        val list = ArrayList<EpgProgram>(first + second)
                        // The guard is needed because fillGaps requires a non-empty list.
                        if (list.isNotEmpty()) fillGaps(list)
                        list
                    }
                )
                .subscribe(
                    { list ->
                        Log.d("EpgDataSource", "${key.channel} onSuccess")
                        callback.onResult(list)
                    },
                    { error ->
                        Log.e("EpgDataSource", "${key.channel} onError $error")
                        // Reached only for errors outside the per-day fallbacks, such as one
                        // thrown while combining.
                        callback.onResult(emptyList())
                    }
                )
        } else { // Just fetch one date
            // A single day goes through the Call path with no edge item removed.
            loadEpg(key, callback, LoadAction.INITIAL)
        }
    }
}
