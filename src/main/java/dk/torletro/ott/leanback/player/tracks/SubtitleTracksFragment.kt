/*
 * Lists the player's subtitle tracks as a selectable step, built the same way as the audio step.
 * addActions loads initialTracks into the view model and maps its subtitle flow to rows. A picked
 * row is converted to a track item, passed to trackListener and marked as the only selected
 * subtitle before the click is reported. Stopping the fragment resets the listener.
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
import unnamed.EventObserver
import unnamed.SubtitleItemFactory
import unnamed.SubtitleTrackListener
import unnamed.TitleStylist.TitleConfig
import unnamed.TrackSelectionViewModel
import unnamed.TrackStepFragment
import unnamed.toPlayerTrackItem

class SubtitleTracksFragment : TrackStepFragment() {

    override val viewModel: TrackSelectionViewModel by viewModel()
    private val trackMapper: SubtitleItemFactory by inject()
    override var initialTracks: List<PlayerTrack> = emptyList()

    var trackListener: SubtitleTrackListener? = null

    override val titleConfig: TitleConfig
        get() = TitleConfig(
            title = getString(R.string.SubtitleTitle),
            imageId = null,
            color = null,
            contentDescription = null
        )

    override val themeResId: Int = R.style.Theme_Audio

    override fun onTrackSelected(action: ActionItem) {
        val item = action.toPlayerTrackItem()
        trackListener?.onTrackSelected(item)
        viewModel.run {
            // Matching by name marks every subtitle with the chosen name as selected; each track
            // must be a PlayerTrackItem for the cast to work.
            updateSubtitleTracks(subtitleTracks.map { track ->
                (track as PlayerTrackItem).copy(isSelected = track.name == item.name)
            })
            onItemIsSelected(subtitleTrackList = subtitleTracks, clickedTrack = item)
        }
    }

    override fun syncSelection() {
        super.syncSelection()
        // The first row bearing the enabled icon gets focus, and return skips any later match.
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
        // Observation is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.trackFlow.observe(viewLifecycleOwner, EventObserver {
            updateUI(it)
        })
    }

    override fun addActions(actions: MutableList<ActionItem>) {
        viewModel.run {
            updateSubtitleTracks(initialTracks)
            // If subtitleFlow has no value yet, no rows are added.
            actions.addAll(subtitleFlow.value?.map { subtitleTrackItem ->
                trackMapper.toListItem(subtitleTrackItem)
            }.orEmpty())
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
