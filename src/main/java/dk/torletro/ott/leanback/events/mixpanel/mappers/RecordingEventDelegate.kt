/*
 * Reports a recording action on a content item as an analytics event. submit first requests the
 * recording quota asynchronously, because remaining hours come from that reply. The callback then
 * builds a RecordingEvent from the action's name, remaining hours, cached recording count, series
 * flag and mapped content, and passes it to the application's tracker.
 */
package dk.torletro.ott.leanback.events.mixpanel.mappers

import android.content.Context

import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.torletro.ott.leanback.api.recordings.ResultCallback
import dk.torletro.ott.leanback.api.recordings.model.PvrQuota
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.model.SynopsisAction
import dk.torletro.ott.leanback.events.mixpanel.toMixpanelContent
import dk.torletro.ott.leanback.events.mixpanel.events.RecordingEvent

internal data class RecordingEventDelegate(private val context: Context,
                                           private val content: Content<*>,
                                           private val actionId: Long) {

    /**
     * Single and series recording share one name, as do both delete variants, so isSeriesRecording
     * is what tells them apart in the event.
     */
    private fun getEventName(): String {
        return when (actionId) {
            SynopsisAction.SCHEDULE_RECORDING.id, SynopsisAction.RECORD_SERIES.id -> "Set Content Recording"
            SynopsisAction.RECORD_DELETE.id, SynopsisAction.RECORD_SERIES_CANCEL.id -> "Delete Content Recording"
            SynopsisAction.RECORD_LOCK.id -> "Lock Content Recording"
            else -> ""
        }
    }

    private fun isSeriesRecording(): Boolean {
        return actionId == SynopsisAction.RECORD_SERIES.id || actionId == SynopsisAction.RECORD_SERIES_CANCEL.id
    }

    private fun getNumberOfRecordings(): Int {
        return NpvrApi.getInstance(context).recordingsCache.getNumberOfRecordings()
    }

    fun submit() {
        NpvrApi.getInstance(context).getQuota(object : ResultCallback<PvrQuota> {
            override fun onSuccess(pvrQuota: PvrQuota) {
                // Remaining hours are the quota minus the recorded hours, passed through toInt;
                // for example, a quota of 20 with 5 recorded gives 15.
                val remainingRecordingHours = pvrQuota.recordedHoursQuota - pvrQuota.currentlyRecordedHours
                sendEvent(remainingRecordingHours.toInt())
            }

            override fun onError() {
                // A failed quota lookup still sends the event, with zero remaining hours.
                sendEvent(0)
            }

            private fun sendEvent(remainingRecordingHours: Int) {
                // The recording count is read from the cache when the quota reply arrives, not
                // when submit was called.
                val event = RecordingEvent(
                        getEventName(),
                        remainingRecordingHours,
                        getNumberOfRecordings(),
                        isSeriesRecording(),
                        content.toMixpanelContent(false)
                )
                LeanbackApplication.mixpanelTracker.execute(event)
            }
        })
    }
}
