/*
 * Shows a leanback guided-step list for choosing a subtitle track, made of an Off action plus one
 * action per text-type stream element. Each action's check mark is chosen by matching the track's
 * formatted name against the saved subtitle preference. onResume then moves the selection to the
 * checked row. A click reports the choice to the listener, saves the clicked title as the new
 * preference and closes the dialog, and onStop tells the listener it closed.
 */
package dk.torletro.ott.leanback.player

import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest.StreamElement

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.BaseGuidedStepSupportFragment
import unnamed.TrackSelectionViewModel

class SubtitlesFragment : BaseGuidedStepSupportFragment() {

    /**
     * Receives the Off, track-index and dialog-closed callbacks; when it is null, choices are only
     * saved as the preference.
     */
    var onSubtitleTrackChangedListener: OnSubtitleTrackChangedListener? = null

    private val subtitleManager = SubtitleManager()

    private val checkMarkDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireNotNull(activity), R.drawable.ic_check_white_24dp)
    }

    private val emptyDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireNotNull(activity), R.drawable.empty_drawable)
    }

    /**
     * Must be set before actions are created, since onCreateActions and the check-mark lookup read
     * it then.
     */
    var streamElements: Array<StreamElement> = arrayOf()

    override fun onStop() {
        super.onStop()
        onSubtitleTrackChangedListener?.onSubtitlesDialogClosed()
    }

    /**
     * Returns the position among text-type elements only, matching the action ids, or -1 when no
     * name matches, which checks the Off action. With [video, audio, text "da", text "en"] and a
     * preference equal to the formatted "en" name, it returns 1.
     */
    private fun findCurrentTextTrackIndex(): Int {
        // Get the current subtitle preference.
        val currentSubtitlePref = subtitleManager.getSubtitlePreference(requireNotNull(activity))

        // Find the subtitle index, and return the index so it can be
        // checked in onResume()
        return streamElements
            .filter { it.type == C.TRACK_TYPE_TEXT }
            .mapIndexedNotNull { index: Int, streamElement: StreamElement ->
                if (TrackSelectionViewModel.formatTrackName(streamElement.name) == currentSubtitlePref) {
                    index
                } else {
                    null
                }
            }
            .getOrElse(0, { -1 })
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = getString(R.string.subtitles)
        return GuidanceStylist.Guidance(title, null, null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // Add off action.
        actions.add(createAction(getString(R.string.subtitles_off), -1))

        // Add text tracks.
        streamElements
            .filter { it.type == C.TRACK_TYPE_TEXT }
            .forEachIndexed { index: Int, streamElement: StreamElement ->
                actions.add(
                    createAction(
                        TrackSelectionViewModel.formatTrackName(streamElement.name),
                        index.toLong()
                    )
                )
            }
    }

    override fun onResume() {
        super.onResume()

        // Scroll to currently selected action.
        for (i in actions.indices) {
            val action = actions[i]
            // Works because every action shares the same lazily created check-mark instance.
            if (action.icon == checkMarkDrawable) {
                selectedActionPosition = i
                break
            }
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == -1L) { // Off action.
            onSubtitleTrackChangedListener?.onSubtitlesDisabled()
        } else { // Text track.
            // The id is the position among text tracks, not the index into streamElements.
            onSubtitleTrackChangedListener?.onSubtitlesEnabled(action.id.toInt())
        }

        // The stored title is what findCurrentTextTrackIndex compares against formatted track
        // names next time.
        subtitleManager.saveSubtitlePreference(requireNotNull(activity), action.title.toString())

        finishGuidedStepSupportFragments()
    }

    private fun createAction(title: String, id: Long): GuidedAction {
        return GuidedAction.Builder(context)
            .title(title)
            .id(id)
            .icon(if (id.toInt() == findCurrentTextTrackIndex()) checkMarkDrawable else emptyDrawable)
            .build()
    }

    override fun onProvideTheme() = R.style.AppTheme_SubtitlesTheme
}
