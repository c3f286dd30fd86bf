/*
 * Updates hero-screen row models in place for playback progress, action buttons and content
 * progress, then returns the same HeroViewState it received. Each update looks inside a
 * ContentViewState's rows, writes fields on the model it finds and calls that model's
 * notifyChanged. Other states, null content or rows, or no matching row leave everything as is.
 * The remaining callbacks return their input untouched.
 */
package unnamed

import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import java.util.concurrent.TimeUnit

class SynopsisHeroReducer(
    val formatter: ContentDateLabelMapper
) : HeroViewStateHandler {


    /**
     * Runs in two passes: the hero title for any progress, then, for live assets only, the current
     * tile of every season in the first season explorer row.
     */
    override fun applyAction(action: SynopsisAction.PlaybackProgress, viewState: HeroViewState): HeroViewState {
        when (viewState) {

            is HeroViewState.ContentViewState -> {
                // Only the first HeroRowModel in rows is touched; the cast in let only narrows the
                // type, and a null anywhere in the chain skips the update.
                viewState.content
                    ?.rows
                    ?.firstOrNull { it is HeroRowModel }
                    ?.let { it as HeroRowModel? }
                    ?.titleModel
                    ?.also {
                        it.progress = action.percentage
                        // The when covers both PlaybackProgress subtypes. For a VodAsset, offset
                        // and duration are milliseconds truncated to whole minutes, so 150000 and
                        // 3600000 reach formatMinutes as 2 and 60.
                        it.dateText = when (action) {
                            is SynopsisAction.PlaybackProgress.LiveAsset -> formatter.formatTimeSpan(action.startTime, action.endTime)
                            is SynopsisAction.PlaybackProgress.VodAsset  -> TimeUnit.MILLISECONDS.let { unit -> formatter.formatMinutes(unit.toMinutes(action.offset), unit.toMinutes(action.duration)) }
                        }
                        it.notifyChanged()
                    }
            }
            else -> {}
        }

        if (action is SynopsisAction.PlaybackProgress.LiveAsset) {
            when (viewState) {
                is HeroViewState.ContentViewState -> {
                    viewState.content
                        ?.rows
                        ?.filterIsInstance<SeasonExplorerRowModel>()
                        ?.firstOrNull()
                        ?.seasonDataModels
                        ?.map { it.value }
                        ?.forEach {
                            // In each season only the first tile flagged isCurrent gets the live
                            // progress; seasons with no current tile are skipped.
                            it.contentListDataModel.contents.firstOrNull { it.thumbnailInfo.isCurrent }
                                ?.thumbnailInfo
                                ?.also {
                                    // A percentage of zero or below becomes null, so a tile at 0
                                    // percent stores no progress rather than 0.
                                    it.progress = action.percentage.takeIf { percentage -> percentage > 0 }
                                    it.notifyChanged()
                                }
                        }
                }
                else -> {}
            }
        }

        return viewState
    }


    override fun acknowledgeState(viewState: HeroViewState): HeroViewState {
        return viewState
    }

    override fun acknowledgeLoad(viewState: HeroViewState): HeroViewState {
        return viewState
    }

    override fun acknowledgeError(viewState: HeroViewState): HeroViewState {
        return viewState
    }

    override fun acknowledgeSignal(action: SynopsisAction.DeleteRecording, viewState: HeroViewState): HeroViewState {
        return viewState
    }

    /**
     * Replaces the whole button list on the first HeroRowModel's actionButtons and notifies it
     * once; an empty list is stored as is.
     */
    override fun withActionButtons(viewState: HeroViewState, actionButtons: List<ActionButtonDataModel>): HeroViewState {
        when (viewState) {
            is HeroViewState.ContentViewState -> {
                viewState.content
                    ?.rows
                    ?.firstOrNull { it is HeroRowModel }
                    ?.let { it as HeroRowModel? }
                    ?.actionButtons
                    ?.also {
                        it.buttons = actionButtons
                        it.notifyChanged()
                    }
            }
            else -> {}
        }
        return viewState
    }

    override fun withLoadMoreData(viewState: HeroViewState, loadMoreDataModel: SynopsisContent): HeroViewState {
        return viewState
    }

    /**
     * Unlike applyAction, this searches the last SeasonExplorerRowModel and matches tiles by asset
     * id instead of the isCurrent flag.
     */
    override fun withContentProgress(viewState: HeroViewState, contentProgress: ContentProgressModel): HeroViewState {
        when (viewState) {
            is HeroViewState.ContentViewState -> {
                viewState.content
                    ?.rows
                    ?.filterIsInstance<SeasonExplorerRowModel>()
                    ?.lastOrNull()
                    ?.seasonDataModels
                    ?.map { it.value }
                    ?.forEach {
                        // In each season the first tile wins whose action is a Play, or failing
                        // that a NavigateSynopsis, with the same assetId as contentProgress.
                        it.contentListDataModel.contents
                            .firstOrNull { tile ->
                                val play = tile.action as? SynopsisAction.Play
                                val playAssetId = play?.assetId == contentProgress.assetId

                                if (playAssetId)
                                    return@firstOrNull true

                                val nav = tile.action as? SynopsisAction.NavigateSynopsis
                                return@firstOrNull nav?.assetId == contentProgress.assetId
                            }
                            ?.thumbnailInfo
                            ?.also {
                                // As with live progress, a percentage of 0 or less is stored as
                                // null.
                                it.progress = contentProgress.percentage.takeIf { percentage -> percentage > 0 }
                                it.notifyChanged()
                            }
                    }
            }
            else -> {}
        }
        return viewState
    }

    override fun withButtonAction(
        viewState: HeroViewState,
        action: SynopsisAction.ButtonsAction.ProgramEpisodeButtons,
        actionButtons: List<ActionButtonDataModel>
    ): HeroViewState {
        return viewState
    }

}
