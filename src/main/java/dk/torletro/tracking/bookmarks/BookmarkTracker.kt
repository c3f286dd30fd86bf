/*
 * Saves the viewer's playback position for an asset as a progress bookmark, driven by player
 * events passed to track. A Starting event stores the playback info and clears the saved
 * positions. Info events update the shared progress and duration fields. A coroutine job then
 * saves the latest position every 30 seconds until Completed, Loading or the process going to the
 * background cancels it. Each save runs in its own coroutine. It skips the network call when the
 * stored offset already matches, and otherwise sends an Rx update request to the repository's
 * primary client.
 */
package dk.torletro.tracking.bookmarks

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import dk.soltanex.progress.ProgressApiClient
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.progress.persistence.models.ContentProgressImpl
import dk.torletro.mediaplayer.playerinfo.MediaType
import dk.torletro.mediaplayer.playerinfo.chromecast.ChromeCastPlayerPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.common.PlaybackInformation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import unnamed.BookmarkExceptionHandler
import unnamed.JobHolder
import unnamed.Logger3
import unnamed.PlaybackStatus
import unnamed.PlayerState
import unnamed.PlayerStateSource
import unnamed.PlayerTime
import unnamed.ProgressUpdateAction
import unnamed.ProgressUpdateMapper
import unnamed.TrackingEvent

class BookmarkTracker(
    dispatcher: CoroutineDispatcher,
    private val progressRepository: ProgressRepository
) : Logger3, CoroutineScope {

    private val stateSource: PlayerStateSource? = null

    /**
     * Set only by Starting. Until then saveBookmark returns without saving, so any earlier events
     * store nothing.
     */
    private var playbackInfo: PlaybackInformation.Data? = null
    private var progress: PlayerTime? = null
    private var durationProgress: PlayerTime? = null
    private val trackingJobDelegate = JobHolder()

    private var trackingJob: Job by trackingJobDelegate

    /**
     * The SupervisorJob keeps one failed save or tracking coroutine from cancelling the scope and
     * the other coroutines in it.
     */
    override val coroutineContext: CoroutineContext =
        (SupervisorJob() + dispatcher).plus(BookmarkExceptionHandler(CoroutineExceptionHandler.Key))

    /**
     * Write current position to progress API repeatedly until playback stops/completes
     */
    private val trackingFlow = positionRange
        .asFlow()
        .onEach { delay(saveIntervalMillis) }
        .map { saveBookmark(progress) }

    init {
        // Cancel tracking when the process lifecycle reports the event
        this.launch(Dispatchers.Main) {
            val listener = object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    trackingJob.cancel()
                }
            }
            ProcessLifecycleOwner.get().lifecycle.addObserver(listener)
        }
    }

    override fun track(event: TrackingEvent) {
        when (event) {
            is PlayerState.Starting -> {
                playbackInfo = event.playbackInfo
                progress = null
                durationProgress = null
                startTrackingJob()
            }
            is PlayerState.Seeking -> {
                // Restarts the periodic job, so the next timed save comes a full interval after
                // the seek.
                startTrackingJob()
            }
            is PlayerState.Info -> {
                // Only records the position. Nothing is saved until a timer tick or a terminal
                // event.
                progress = event.progress
                durationProgress = event.durationProgress
            }
            is PlayerState.Stopped -> {
                // Without a state source (none is set) the stop is saved
                val status = stateSource?.currentStatus()
                if (status == null) {
                    saveBookmark(progress)
                }
            }
            is PlayerState.Completed -> {
                saveBookmark(progress)
                trackingJob.cancel()
            }
            is PlayerState.Loading -> {
                saveBookmark(progress)
                trackingJob.cancel()
            }
        }
    }

    private fun startTrackingJob() {
        // The collect body is empty because each flow element already performs the save.
        trackingJob = launch {
            trackingFlow.collect {}
        }
    }

    private fun saveBookmark(position: PlayerTime?) {
        if (playbackInfo == null) {
            return // nothing to sync
        }

        // Any other playback info type throws here, on the caller's thread, before a coroutine is
        // launched.
        val commonPlaybackInfo = when (val info = playbackInfo) {
            is NativePlayerPlaybackInfo -> info.commonPlaybackInfo
            is ChromeCastPlayerPlaybackInfo -> info.commonPlaybackInfo
            else -> throw AssertionError("Unexpected playback info")
        }

        // Trailers, live TV and unknown positions won't be tracked.
        if (commonPlaybackInfo.assetType == MediaType.TRAILER || commonPlaybackInfo.assetType == MediaType.LIVE_TV || position == null) {
            return
        }

        val assetId = commonPlaybackInfo.assetId
        val mediaType = commonPlaybackInfo.assetType
        // Both null and zero become null. This makes percentWatched zero and avoids dividing by
        // zero.
        val durationInSeconds = durationProgress?.seconds.takeIf { (it ?: 0) > 0 }
        val offsetInSeconds = position.seconds

        // The values above are captured before launching, so a later Starting event does not
        // change this save.
        launch {

            val type = when (mediaType) {
                // Episodes, rentals and movies are sent as "movie"; every other tracked type is
                // sent as "archive".
                MediaType.EPISODE, MediaType.RENTAL, MediaType.MOVIE -> "movie"
                else -> "archive"
            }

            val percentWatched = when {
                durationInSeconds != null -> {
                    // Integer division, e.g. an offset of 1830 over 3600 gives 50. An offset of
                    // 3700 gives 102, which is capped to 100.
                    val p = (offsetInSeconds * 100) / durationInSeconds

                    if (p > 100) {
                        100
                    } else {
                        p
                    }
                }
                else -> {
                    0
                }
            }

            val status =
                ProgressApiClient.ProgressState.NOT_IN_USE

            val existingBookmark =
                progressRepository.lookupProgress(listOf(assetId), null).firstOrNull()

            // An unchanged offset needs no request, and the result is just false.
            val result = if (existingBookmark?.offsetInSeconds?.toLong() == offsetInSeconds) {
                Single.just(false)
            } else {
                // Keeps the furthest point reached. For example, a stored max of 1200 with a new
                // offset of 900 still sends 1200.
                val maxOffset = if (existingBookmark != null && existingBookmark.maxOffsetInSeconds > offsetInSeconds) {
                    existingBookmark.maxOffsetInSeconds.toLong()
                } else {
                    offsetInSeconds
                }

                val bookmark = ContentProgressImpl(
                    assetId = assetId,
                    assetType = type,
                    offsetInSeconds = offsetInSeconds.toInt(),
                    maxOffsetInSeconds = maxOffset.toInt(),
                    mediaPath = null,
                    percentage = percentWatched.toInt(),
                    timeStamp = DateTime(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss")
                )

                // The Single is lazy, so no request happens until subscribe below. subscribeOn
                // moves the call onto the IO scheduler.
                val request = progressRepository.primaryClient.updateProgressState(
                    progressRepository.currentUserId,
                    listOf(bookmark),
                    status
                ).subscribeOn(Schedulers.io())
                val mapped = request.map(ProgressUpdateMapper(existingBookmark, progressRepository, assetId, 0))
                // The response is first passed through ProgressUpdateMapper. ProgressUpdateAction
                // then runs with the sent bookmark only if that succeeds.
                mapped.doOnSuccess(ProgressUpdateAction(progressRepository, assetId, bookmark))
            }

            result.subscribe()
        }
    }

    companion object {

        /**
         * Used only to give the tracking flow enough elements to tick. The values themselves are
         * ignored.
         */
        private val positionRange = 0..Int.MAX_VALUE
        private val saveIntervalMillis = TimeUnit.SECONDS.toMillis(30)
    }
}
