/*
 * Each method takes the current HeroViewState and returns the one to show next, so a reducer can
 * chain the calls. The interface keeps no state of its own, and leaves how each case changes the
 * state to its implementers.
 */
package unnamed

import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel

/**
 * Applies results to the synopsis view state (SynopsisHeroReducer).
 */
interface HeroViewStateHandler {
    /**
     * The state it gets is the state the action applies to; callers use the returned state, not
     * the one they passed in.
     */
    fun applyAction(action: SynopsisAction.PlaybackProgress, viewState: HeroViewState): HeroViewState
    fun acknowledgeState(viewState: HeroViewState): HeroViewState
    fun acknowledgeLoad(viewState: HeroViewState): HeroViewState
    fun acknowledgeError(viewState: HeroViewState): HeroViewState
    fun acknowledgeSignal(action: SynopsisAction.DeleteRecording, viewState: HeroViewState): HeroViewState
    fun withActionButtons(viewState: HeroViewState, actionButtons: List<ActionButtonDataModel>): HeroViewState
    fun withLoadMoreData(viewState: HeroViewState, loadMoreDataModel: SynopsisContent): HeroViewState
    fun withContentProgress(viewState: HeroViewState, contentProgress: ContentProgressModel): HeroViewState
    fun withButtonAction(
        viewState: HeroViewState,
        action: SynopsisAction.ButtonsAction.ProgramEpisodeButtons,
        actionButtons: List<ActionButtonDataModel>
    ): HeroViewState
}
