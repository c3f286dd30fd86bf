/*
 * Tells the leanback adapter's diff how to match recording group cards between loads. Two cards
 * are the same item when their primary recordings share a seriesId, and their contents count as
 * unchanged when both groups hold the same number of recordings.
 */
package dk.torletro.ott.leanback.browse.recordings

import androidx.leanback.widget.DiffCallback
import dk.torletro.ott.leanback.api.recordings.model.RecordingsGroup
import dk.torletro.ott.leanback.core.model.Content

class RecordingsGroupDiffCallback : DiffCallback<Content<RecordingsGroup>>() {

    override fun areItemsTheSame(
        oldItem: Content<RecordingsGroup>,
        newItem: Content<RecordingsGroup>
    ): Boolean {
        return oldItem.recordingsGroup.primaryRecording.seriesId == newItem.recordingsGroup.primaryRecording.seriesId
    }

    override fun areContentsTheSame(
        oldItem: Content<RecordingsGroup>,
        newItem: Content<RecordingsGroup>
    ): Boolean {
        return oldItem.recordingsGroup.numberOfRecordings == newItem.recordingsGroup.numberOfRecordings
    }

}
