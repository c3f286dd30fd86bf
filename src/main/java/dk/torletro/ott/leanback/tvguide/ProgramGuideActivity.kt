/*
 * Runs the TV guide screen: it builds a TvGuideView over a shared ProgramUpdateScheduler kept in
 * SharedInstances, and it starts guide loads from onResume. A load runs at most once per
 * LOAD_INTERVAL_MILLIS. It shows the progress bar, resets the model's channels and window,
 * requests the channel list through the repository and submits a fresh paged timeline. The
 * TableListener is registered only between onResume and onPause. Its onDataReset reveals the grid
 * and hides the spinner, and its onWindowChanged rewrites the date title. epgLoaded is cleared
 * when a load is set up and set by onDataReset, so onDestroy can report a guide that never
 * received data.
 */
package dk.torletro.ott.leanback.tvguide

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.androidtv.main.utils.OdpTextClock
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.util.background.BackgroundHelper
import dk.torletro.tracking.core.PageViewTrackerEvent
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.paging.PagedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent
import unnamed.AllowedChannelFilter
import unnamed.ChannelsConsumer
import unnamed.CrashReporter2
import unnamed.EpgRepository
import unnamed.Logger3
import unnamed.SharedInstances
import unnamed.SidebarTypeState
import unnamed.TvGuideLayoutListener
import unnamed.UserInfoProvider

class ProgramGuideActivity : BaseActivity(R.layout.program_guide_view) {
    companion object {
        /**
         * Minimum gap between guide reloads in onResume; a resume less than three hours after the
         * last load keeps the existing data.
         */
        val LOAD_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(3)
    }

    private lateinit var programGuide: TvGuideView
    private lateinit var dateView: AppCompatTextView
    private lateinit var progressBar: ProgressBar
    private lateinit var systemClock: OdpTextClock
    /**
     * Time of the last load started by onResume; starting at 0 means the first resume always
     * loads, since the current time is far more than three hours past the epoch.
     */
    private var lastLoadTime = 0L
    /**
     * Cleared when a load is set up and set by onDataReset; onDestroy reports the guide as empty
     * if it is still false.
     */
    private var epgLoaded = false

    private val odpClient: OdpClient by inject()
    private val pageTracker: Logger3 by inject()
    private val accessGuard: SidebarTypeState by inject()
    /**
     * Danish locale, used only for the weekday and month names in the date title.
     */
    private val locale = Locale.Builder().apply {
        setLanguage("da")
        setRegion("DK")
    }.build()
    /**
     * Reused for every title update; it uses the device's default time zone, unlike the Copenhagen
     * calendar used for the selectable date range.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Added to the programs model in onResume and removed in onPause, so it reacts only while the
     * screen is in the foreground.
     */
    private val timeChangedListener = object : TableState.TableListener {
        override fun onDataReset() {
            epgLoaded = true
            // onResume makes the progress bar visible when it starts a load, so this grid setup
            // runs for a data reset that follows a load.
            if (progressBar.visibility == View.VISIBLE) {
                val guide = programGuide
                val container = guide.headerView
                container.visibility = View.VISIBLE
                guide.playing = true
                guide.programGrid.requestFocus()
                guide.refreshGrid()
                guide.layoutListener = TvGuideLayoutListener(guide)
                container.viewTreeObserver.addOnGlobalLayoutListener(guide.layoutListener)
                CrashReporter2.logger.log("EPG show")
                // Keeps the spinner over the shown grid for one more second, then hides it.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(1000)
                    progressBar.visibility = View.GONE
                }
            }
        }

        override fun onWindowChanged() {
            calendar.timeInMillis = programGuide.programsModel.windowStart
            val day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale).substring(0, 3)
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale).substring(0, 3)
            // Joins the Danish long names cut to three letters with the day of month, giving a
            // title such as "tir 4. feb".
            dateView.text = "$day $dayOfMonth. $month"
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0 when the launching intent carries no channel id.
        val channelId = intent.getIntExtra("selected_channel_id", 0)
        // finish() only schedules the close; the setup below still runs, so programGuide is
        // initialized before onDestroy uses it.
        if (accessGuard.isActive()) {
            finish()
        }
        pageTracker.track(
            PageViewTrackerEvent.PageNavigation(
                "Tv-guide",
                PageViewTrackerEvent.PageType.TvGuide
            )
        )
        dateView = findViewById(R.id.list_title)
        progressBar = findViewById(R.id.epg_progress_bar)
        systemClock = findViewById(R.id.system_clock)
        // create and start the shared program loader on first use
        if (SharedInstances.programLoader == null) {
            val loader = ProgramUpdateScheduler()
            SharedInstances.programLoader = loader
            // If the new loader keeps per-channel programs, that state is dropped: the pending
            // allowed-channels task is cancelled, the cached programs are cleared and any queued
            // MSG_ALLOWED_CHANNELS is removed.
            if (loader.keepChannelPrograms) {
                loader.keepChannelPrograms = false
                val task = loader.allowedChannelsTask
                if (task != null) {
                    task.cancel(true)
                    loader.allowedChannelsTask = null
                }
                loader.channelPrograms.clear()
                loader.handler.removeMessages(ProgramUpdateScheduler.ScheduleHandler.MSG_ALLOWED_CHANNELS)
            }
            // Marks the loader ready before refreshing channels. The allowed-channels message is
            // queued only if keepChannelPrograms is still set after the reset above.
            if (!loader.tvGuideReady) {
                loader.tvGuideReady = true
                loader.refreshChannels()
                if (loader.keepChannelPrograms) {
                    loader.handler.sendEmptyMessage(ProgramUpdateScheduler.ScheduleHandler.MSG_ALLOWED_CHANNELS)
                }
            }
        }
        // Later guide screens get the same loader from SharedInstances, because it is created only
        // while that slot is null.
        programGuide = TvGuideView(this, SharedInstances.programLoader, get<EpgRepository>(), channelId.toLong())
        CrashReporter2.logger.log("EPG open")
    }

    override fun onDestroy() {
        super.onDestroy()
        CrashReporter2.logger.log("EPG close")
        // True only if onDataReset ran after the most recent load setup.
        if (!epgLoaded)
            CrashReporter2.logger.report("EPG empty")
        programGuide.animationHandler.removeCallbacks(programGuide.timeTicker)
    }

    override fun onPause() {
        super.onPause()
        CrashReporter2.logger.log("EPG pause")
        // Pairs with the += in onResume, so the listener is not left registered while paused.
        programGuide.programsModel.listeners -= timeChangedListener
    }

    override fun onResume() {
        super.onResume()
        CrashReporter2.logger.log("EPG resume")
        systemClock.setDateFormat("H:mm")
        programGuide.programsModel.listeners += timeChangedListener
        showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
        val loadTime = System.currentTimeMillis()
        // Example: last load at 10:00 and resume at 12:30 gives 2.5 hours, under the three-hour
        // interval, so nothing reloads.
        if (loadTime - lastLoadTime > LOAD_INTERVAL_MILLIS) {
            CrashReporter2.logger.log("EPG load")
            progressBar.visibility = View.VISIBLE
            lifecycleScope.launch(Dispatchers.Main) {
                odpClient.setTimeKeeper()
                // Waits 400 ms after setting the time keeper before TimeKeeper.getNow() is read
                // below.
                delay(400)
                val guide = programGuide
                val model = guide.programsModel
                val loader = model.owner
                // Flags a pending update and subscribes the model to the loader before the window
                // is reset below.
                loader.pendingUpdate = true
                loader.listeners.add(model.loaderListener)
                val now = TimeKeeper.getNow() - TvGuideView.VISIBLE_WINDOW_MILLIS
                // Starts VISIBLE_WINDOW_MILLIS before now and rounds down to a multiple of
                // HALF_HOUR_MILLIS; with a 30-minute value, 14:47 becomes 14:30.
                val anchorTime = now - now % TvGuideView.HALF_HOUR_MILLIS
                guide.anchorTime = anchorTime
                // selectable dates: from six days back to seven days ahead, each starting at 06:00
                val dayCalendar = Calendar.getInstance()
                dayCalendar.timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
                dayCalendar.timeInMillis = anchorTime
                dayCalendar.set(Calendar.HOUR_OF_DAY, 6)
                dayCalendar.set(Calendar.MINUTE, 0)
                dayCalendar.set(Calendar.SECOND, 0)
                dayCalendar.set(Calendar.MILLISECOND, 0)
                // Example: an anchor on the 10th gives firstDay on the 4th at 06:00 and, after
                // adding 13 days, lastDay on the 17th at 06:00.
                dayCalendar.add(Calendar.DAY_OF_YEAR, -6)
                val firstDay = dayCalendar.timeInMillis
                dayCalendar.add(Calendar.DAY_OF_YEAR, 13)
                val lastDay = dayCalendar.timeInMillis
                guide.selectedRange = Pair(firstDay, lastDay)
                val start = guide.anchorTime
                val end = guide.visibleDurationMillis + start
                // Drops the previous channels before the new channel request is made.
                model.channels.clear()
                model.timelineStart = start
                // timelineEnd only grows, never shrinks.
                if (end > model.timelineEnd) {
                    model.timelineEnd = end
                }
                val prefetchLoader = model.owner
                // A previous refresh later than the new start means the window moved back, so an
                // allowed-channels message is queued unless one is already waiting.
                if (prefetchLoader.lastRefreshTime > start) {
                    val handler = prefetchLoader.handler
                    if (!handler.hasMessages(ProgramUpdateScheduler.ScheduleHandler.MSG_ALLOWED_CHANNELS)) {
                        handler.sendEmptyMessage(ProgramUpdateScheduler.ScheduleHandler.MSG_ALLOWED_CHANNELS)
                    }
                }
                prefetchLoader.lastRefreshTime = start
                // allowedChannels is null when no user info is returned; the filter receives it as
                // it is.
                val userInfo = KoinJavaComponent.get<UserInfoProvider>(UserInfoProvider::class.java).getUserInfo()
                val channelFilter = AllowedChannelFilter(model, userInfo?.allowedChannels)
                guide.epgRepository.service.getChannels().enqueue(ChannelsConsumer(channelFilter))
                model.setWindow(start, end)
                model.listeners += guide.timelineScrollListener
                val timelineStart = guide.anchorTime
                // Paged timeline: no placeholders, pages of 10, prefetch 10 items ahead and 20
                // items on the first load.
                val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).setPrefetchDistance(10).setInitialLoadSizeHint(20).build()
                val builder = PagedList.Builder(TimeListDataSource(), config)
                // Executors are created once and cached in SharedInstances, so every guide reuses
                // the same main-thread and IO executors.
                if (SharedInstances.mainExecutor == null) {
                    SharedInstances.mainExecutor = ArchTaskExecutor.getMainThreadExecutor()
                }
                builder.setNotifyExecutor(SharedInstances.mainExecutor!!)
                if (SharedInstances.backgroundExecutor == null) {
                    SharedInstances.backgroundExecutor = ArchTaskExecutor.getIOThreadExecutor()
                }
                builder.setFetchExecutor(SharedInstances.backgroundExecutor!!)
                // Paging starts at a zero-length section at the anchor time.
                builder.setInitialKey(TimeLineSection(timelineStart, timelineStart))
                guide.timelineAdapter.submitList(builder.build())
                // Cleared last, so onDestroy reports an empty guide unless onDataReset follows
                // this load.
                epgLoaded = false
            }
            // Set when the load is scheduled, not when the coroutine finishes, so a quick pause
            // and resume does not start a second load.
            lastLoadTime = loadTime
        }
    }

}
