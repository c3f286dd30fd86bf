package dk.torletro.ott.leanback.api.epg

import dk.torletro.ott.leanback.api.epg.model.ChannelAndDay
import dk.torletro.ott.leanback.api.epg.model.EpgProgram
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.CallAdapter
import unnamed.CallbackAdapter
import unnamed.ConsumerDispatcher
import unnamed.CrashReporter
import unnamed.DispatchingFunction2
import unnamed.DispatchingFunction3
import unnamed.EpgApi
import unnamed.EpgProgramComparator
import unnamed.ErrorDispatcher
import unnamed.FallbackValue
import unnamed.KeyedDataSource
import unnamed.MapperFunction
import unnamed.MediaComponentFactory
import unnamed.ObservableValue
import unnamed.ProgramListFunction
import unnamed.ProgramsFunction
import unnamed.ResultCallback
import unnamed.Schedulers
import unnamed.SwitchLambda3

class EpgDataSource(private val epgApi: EpgApi) : KeyedDataSource<ChannelAndDay, EpgProgram>() {
    /**
     * Requires a non-empty list, since first() throws on empty. Fillers are added only between
     * programs, never before the first one. Example: 10:00-11:00 and 11:30-12:00 get an
     * 11:00-11:30 filler.
     */
    fun fillGaps(programs: ArrayList<EpgProgram>) {
        val cal: Calendar = Calendar.getInstance()
        cal.setTime(Date(programs.first().beginLong))
        val newProgs = ArrayList<EpgProgram>()
        var lastEndTime: Long = cal.getTime().getTime()
        for (p in programs) {
            if (p.beginLong > lastEndTime) {
                val filler = EpgProgram()
                filler.channelId = p.channelId
                filler.title = "Ingen programinfo"
                filler.tvDate = p.tvDate
                // Formatted with the same pattern and zone as EpgProgram's parser, so the filler's
                // beginLong reads back the same instant, cut to whole seconds.
                filler.begin = utcFormat.format(Date(lastEndTime))
                filler.end = p.begin
                newProgs.add(filler)
            }
            // Tracks the end of the latest program seen, not the largest end, so overlapping
            // programs produce no filler.
            lastEndTime = p.endLong
        }
        programs.addAll(newProgs)

        // Fillers are appended at the tail, so the list is re-sorted with EpgProgramComparator.
        if (programs.size > 1) programs.sortWith(EpgProgramComparator())
    }

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val utcFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    /**
     * Counts consecutive empty responses, and any non-empty response resets it to 0.
     */
    var emptyChannelCount = 0

    /**
     * Decides which edge program is dropped from a fetched day.
     */
    enum class LoadAction { INITIAL, BEFORE, AFTER }

    fun loadEpg(
        key: ChannelAndDay,
        callback: KeyedDataSource.PageCallback<EpgProgram>,
        action: LoadAction
    ) {
        // Only the first day of the key is fetched.
        val requestedDate = key.days.first()
        epgApi.service.getDailyEpg(key.channel, requestedDate).enqueue(
            CallAdapter(object : ResultCallback<List<EpgProgram>>() {
                override fun onResult(result: List<EpgProgram>) {
                    // Fill gaps in the EPG data with dummy programs
                    val progs = ArrayList<EpgProgram>()

                    if (result.isNotEmpty()) {
                        progs.addAll(result)
                        var lastEndTime: Long = progs[0].beginLong
                        for (p in progs) {
                            // Logs a program that begins before the previous one ends. The list is
                            // still passed on unchanged.
                            if (p.beginLong < lastEndTime) {
                                CrashReporter.logError(IllegalStateException("EPG error. Unexpected gap for: ${p.title} ${p.channelName})"))
                            }
                            lastEndTime = p.endLong
                        }
                        // Safe to call here because this branch has a non-empty list.
                        fillGaps(progs)

                        when (action) {
                            // BEFORE drops the last program and AFTER drops the first. A day with
                            // a single program ends up as an empty page.
                            LoadAction.BEFORE -> progs.removeAt(progs.lastIndex)
                            LoadAction.AFTER -> progs.removeAt(0)
                            LoadAction.INITIAL -> Unit
                        }
                        emptyChannelCount = 0
                    } else {
                        emptyChannelCount++

                        if (emptyChannelCount >= 5) {
                            // From -1000 it takes 1005 more empty responses in a row to reach 5
                            // and report again.
                            emptyChannelCount = -1000 // Suppress further reports
                            MediaComponentFactory.failWith("EPG many channels are empty", CrashReporter)
                        } else {
                            CrashReporter.logWarning("EPG channel is empty: ${key.channel}")
                        }
                    }

                    // Empty results and errors both arrive as an empty page rather than a failure.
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
     * The key holds only this program's tvDate. channelId is widened from Int to Long.
     */
    override fun getKey(t: EpgProgram): ChannelAndDay {
        return ChannelAndDay(t.channelId.toLong(), listOf(t.tvDate))
    }

    override fun loadAfter(
        params: KeyedDataSource.LoadParams<ChannelAndDay>,
        callback: KeyedDataSource.LoadCallback<EpgProgram>
    ) {
        val key = params.key
        // Parsed in the default time zone. Adding one DAY_OF_YEAR rolls over month and year ends
        // and keeps local midnight on daylight-saving days.
        val currentDate = dateFormat.parse(key.days.first())
        val cal = Calendar.getInstance()
        cal.time = currentDate
        cal.add(Calendar.DAY_OF_YEAR, 1)
        val nextDate = SimpleDateFormat("yyyy-MM-dd").format(cal.time)

        loadEpg(ChannelAndDay(key.channel, listOf(nextDate)), callback, LoadAction.AFTER)
    }

    override fun loadBefore(
        params: KeyedDataSource.LoadParams<ChannelAndDay>,
        callback: KeyedDataSource.LoadCallback<EpgProgram>
    ) {
        val key = params.key
        val currentDate = key.days.first()

        loadEpg(ChannelAndDay(key.channel, listOf(currentDate)), callback, LoadAction.BEFORE)
    }

    override fun loadInitial(
        params: KeyedDataSource.InitialParams<ChannelAndDay>,
        callback: KeyedDataSource.InitialCallback<EpgProgram>
    ) {
        val key = params.key
        // With a null key the callback is never called.
        if (key == null) {
            return
        }

        // Fetch the first two days and deliver them both as the first page.

        if (key.days.size > 1) {
            // Both days are fetched in parallel on the io scheduler. onErrorReturn turns a failed
            // day into a value, so one failure does not fail the zip.
            ObservableValue.zip(
                    epgApi.service
                        .getDailyEpgRx(key.channel, key.days.first())
                        .subscribeOn(Schedulers.io)
                        .map(MapperFunction(12, ProgramsFunction(5)))
                        .onErrorReturn(FallbackValue()),
                    epgApi.service
                        .getDailyEpgRx(key.channel, key.days[1])
                        .subscribeOn(Schedulers.io)
                        .map(
                            DispatchingFunction2(6, ProgramListFunction(8)))
                        .onErrorReturn(MediaComponentFactory()),
                    CallbackAdapter(
                        this
                    )
                )
                .subscribe(
                    ConsumerSingleObserver(
                        ConsumerDispatcher(
                            2,
                            DispatchingFunction3(
                                3,
                                key,
                                callback
                            )
                        ),
                        ErrorDispatcher(1, SwitchLambda3(4, key, callback))
                    )
                )
        } else { // Just fetch one date
            loadEpg(key, callback, LoadAction.INITIAL)
        }
    }
}
