/*
 * Lists the player's audio tracks as a selectable step. addActions loads initialTracks into the
 * view model and turns its audio flow into list rows. Picking a row notifies trackListener, marks
 * only that track selected and reports the click to the view model. syncSelection then focuses the
 * row with the enabled icon.
 */
package dk.torletro.ott.leanback.player.tracks

import android.os.Bundle
import android.view.View
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.player.tracks.data.PlayerTrack
import dk.soltanex.player.tracks.data.PlayerTrackItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActionItem
import unnamed.AudioTrackListener
import unnamed.EventObserver
import unnamed.SubtitleItemFactory
import unnamed.TitleStylist.TitleConfig
import unnamed.TrackSelectionViewModel
import unnamed.TrackStepFragment

class AudioTracksFragment : TrackStepFragment() {

    override val viewModel: TrackSelectionViewModel by viewModel()
    private val trackMapper: SubtitleItemFactory by inject()
    override var initialTracks: List<PlayerTrack> = emptyList()
    var trackListener: AudioTrackListener? = null

    override val titleConfig: TitleConfig
        get() = TitleConfig(
            title = getString(R.string.SubtitleAudioTitle),
            imageId = null,
            color = null,
            contentDescription = null
        )

    override val themeResId: Int = R.style.Theme_Audio

    override fun onTrackSelected(action: ActionItem) {
        // The action's title fills both language and name, and its id must parse as an Int or
        // toInt throws.
        val item = PlayerTrackItem(
            id = action.id.toInt(),
            language = action.title.toString(),
            name = action.title.toString(),
            isSelected = true
        )
        trackListener?.onTrackSelected(item)
        viewModel.run {
            // Tracks are matched by name, so every track with that name is marked selected; each
            // track must be a PlayerTrackItem for the cast.
            updateAudioTracks(audioTracks.map { track ->
                (track as PlayerTrackItem).copy(isSelected = track.name == item.name)
            })
            onAudioItemIsSelected(audioTrackList = audioTracks, clickedTrack = item)
        }

    }

    override fun syncSelection() {
        super.syncSelection()
        // Only the first row with the enabled icon is focused; return leaves syncSelection, and
        // with no match the base class's position stays.
        actions.forEachIndexed { index, action ->
            if (action.icon == trackMapper.enabledIcon.value) {
                stylist.actionsList.selectedPosition = index
                return
            }
        }
    }

    override fun onStop() {
        super.onStop()
        trackListener?.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.trackFlow.observe(viewLifecycleOwner, EventObserver(::updateUI))
    }

    override fun addActions(actions: MutableList<ActionItem>) {
        viewModel.run {
            // The rows come from audioFlow's current value; a null value adds no rows.
            updateAudioTracks(initialTracks)
            actions.addAll(audioFlow.value?.map { audioTrack ->
               trackMapper.toListItem(audioTrack)
            }.orEmpty())
        }
    }


    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
