package unnamed

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import dk.soltanex.player.tracks.data.PlayerTrack
import dk.torletro.ott.leanback.core.app.BaseGuidedStepSupportFragment

/**
 * A guided step listing the player's tracks of one kind: the title from [titleConfig], one action a
 * track from [addActions], a click goes to [onTrackSelected]. The step closes when its view model
 * reports the choice done ([updateUI] with true).
 */
abstract class TrackStepFragment : BaseGuidedStepSupportFragment() {

    abstract val viewModel: BaseTrackViewModel
    abstract var initialTracks: List<PlayerTrack>
    abstract val titleConfig: TitleStylist.TitleConfig
    abstract val themeResId: Int

    val stylist: TitleStylist
        get() = guidedActionsStylist as TitleStylist

    abstract fun addActions(actions: MutableList<ActionItem>)

    abstract fun onTrackSelected(action: ActionItem)

    override fun onProvideTheme(): Int = themeResId

    override fun onCreateActionsStylist(): GuidedActionsStylist = TitleStylist()

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val config = titleConfig
        val icon = config.imageId?.let { ContextCompat.getDrawable(requireContext(), it) }
        return GuidanceStylist.Guidance(config.title, config.contentDescription, null, icon)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val items = mutableListOf<ActionItem>()
        addActions(items)
        actions.addAll(items)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        (action as? ActionItem)?.let(::onTrackSelected)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onActive()
        syncSelection()
    }

    /** Focuses the first track; subclasses move it to the chosen one. */
    open fun syncSelection() {
        stylist.actionsList.selectedPosition = 0
    }

    /** Closes the step once the choice is done. */
    fun updateUI(done: Boolean) {
        if (done) finishGuidedStepSupportFragments()
    }
}
