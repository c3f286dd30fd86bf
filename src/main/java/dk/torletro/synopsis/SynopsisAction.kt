/*
 * Defines the closed set of actions for the synopsis screen, each also a ChannelAction, so a
 * handler can pick the case by type and read the ids and data that request needs. Most cases are
 * immutable data holders. Several favorite, reminder and recording actions carry a follow-up
 * SynopsisAction2 in sideEffectEvent. PlaybackProgress is the one group that also holds mutable
 * flags.
 */
package dk.torletro.synopsis

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.ProgramEpisode
import dk.soltanex.asset.model.data.StreamInfo
import dk.soltanex.asset.model.data.StreamableContent
import dk.torletro.synopsis.SynopsisAction2.Load
import dk.torletro.synopsis.SynopsisAction2.UpdateActionButtons
import dk.torletro.synopsis.ui.dialog.more.MoreActionsDataModel
import dk.torletro.synopsis.ui.rows.season.selector.SeasonSelectorDataModel
import unnamed.ChannelAction
import unnamed.PlaybackStatus
import unnamed.RelatedSection
import unnamed.UpcomingProgramInfo

/**
 * Being sealed lets a when over SynopsisAction be exhaustive without an else branch, so adding a
 * subclass forces every such when to handle it.
 */
sealed class SynopsisAction : ChannelAction {

    /**
     * Callers that pass only id and type get full synopsis mode with the loading progress shown.
     */
    data class LoadViewState(
        val assetId: String,
        val assetType: AssetType,
        val synopsisMode: SynopsisMode = SynopsisMode.FULL,
        val showLoadingProgress: Boolean = true
    ) : SynopsisAction()

    data object ReloadViewState : SynopsisAction()

    data class LoadMore(
        val assetId: String,
        val assetType: AssetType,
        val synopsisMode: SynopsisMode,
        val loadMoreData: RelatedSection
    ) : SynopsisAction()

    data class Play(
        val assetId: String,
        val title: String,
        val channelId: String?,
        val assetType: AssetType,
        val playbackStatus: PlaybackStatus,
    ) : SynopsisAction()

    data class PlayTrailer(
        val assetId: String,
        val title: String,
        val subHeader: String?,
        val backdrop: String?,
        val streamInfo: StreamInfo,
    ) : SynopsisAction()

    data class Rent(
        val assetId: String,
        val price: String
    ) : SynopsisAction()

    /**
     * Only assetId and assetType are required; the title defaults to null and the mode to FULL.
     */
    data class NavigateSynopsis(
        val assetId: String,
        val assetType: AssetType,
        val assetTitle: String? = null,
        val synopsisMode: SynopsisMode = SynopsisMode.FULL,
    ) : SynopsisAction()

    data class NavigateMoreActions(
        val dataModel: MoreActionsDataModel
    ) : SynopsisAction()

    data class NavigateExternalLink(
        val link: String,
        val assetId: String,
        val assetTitle: String,
        val assetType: AssetType
    ) : SynopsisAction()

    data class NavigateSeasonSelector(
        val dataModel: SeasonSelectorDataModel,
        val showYear: Boolean = false,
        val channelId: String? = null
    ) : SynopsisAction()

    data object NavigateUp : SynopsisAction()

    data class StartOver(
        val assetId: String,
        val title: String,
        val channelId: String?,
        val assetType: AssetType,
    ) : SynopsisAction()

    /**
     * Nested sealed group, so a when can match both button cases as one ButtonsAction branch.
     * SynopsisButtons takes any Asset plus an explicit type, while ProgramEpisodeButtons takes
     * only a ProgramEpisode.
     */
    sealed class ButtonsAction : SynopsisAction() {
        data class SynopsisButtons(
            val asset: Asset,
            val assetType: AssetType
        ) : ButtonsAction()

        data class ProgramEpisodeButtons(
            val asset: ProgramEpisode
        ) : ButtonsAction()
    }

    /**
     * favoriteStatusToSet holds the state to apply, not a toggle request.
     */
    data class Favorite(
        val assetId: String,
        val assetName: String,
        val assetType: AssetType,
        val sideEffectEvent: UpdateActionButtons,
        val favoriteStatusToSet: Boolean
    ) : SynopsisAction()

    data class SetReminder(
        val reminder: UpcomingProgramInfo,
        val sideEffectEvent: UpdateActionButtons
    ) : SynopsisAction()

    data class CancelReminder(
        val assetId: String,
        val sideEffectEvent: UpdateActionButtons
    ) : SynopsisAction()

    /**
     * Unlike most of its siblings, RecordProgram and StopRecording accept any SynopsisAction2 as
     * the follow-up, not only UpdateActionButtons or Load.
     */
    data class RecordProgram(
        val assetId: String,
        val assetName: String,
        val sideEffectEvent: SynopsisAction2
    ) : SynopsisAction()

    data class StopRecording(
        val assetId: String,
        val assetName: String,
        val sideEffectEvent: SynopsisAction2
    ) : SynopsisAction()

    data class DeleteRecording(
        val assetId: String,
        val assetName: String,
        val recordingId: String,
        val sideEffectEvent: UpdateActionButtons
    ) : SynopsisAction()

    data class LockRecording(
        val assetId: String,
        val assetName: String,
        val lockStatusToSet: Boolean,
        val sideEffectEvent: UpdateActionButtons,
    ) : SynopsisAction()

    /**
     * Series actions are keyed by seriesChannelId rather than an asset id; recording and stopping
     * a series carry a Load follow-up.
     */
    data class RecordProgramSeries(
        val seriesChannelId: String,
        val assetName: String,
        val sideEffectEvent: Load
    ) : SynopsisAction()

    data class StopSeriesRecording(
        val seriesChannelId: String,
        val assetName: String,
        val sideEffectEvent: Load
    ) : SynopsisAction()

    data class DeleteSeriesRecording(
        val seriesChannelId: String,
        val assetName: String,
        val sideEffectEvent: UpdateActionButtons
    ) : SynopsisAction()

    /**
     * A message is either an Int resource id or a literal string.
     */
    sealed class TextMessage:SynopsisAction(){
        data class TextResource(val messageResId:Int): TextMessage()

        data class Text(val message: String) : TextMessage()
    }
    
    data class NotStreamable(
        val cause:StreamableContent,
        val description:Int,
        val message:String,
    ): SynopsisAction()

    data class SeasonSelected(
        val season:Int,
    ):SynopsisAction()

    /**
     * A plain class whose equals treats every TabSelected as equal. hashCode is fixed at
     * Integer.hashCode(0), which is 0, so two new TabSelected() instances compare equal and both
     * hash to 0, keeping the equals and hashCode contract.
     */
    class TabSelected : SynopsisAction() {
        override fun equals(other: Any?): Boolean = this === other || other is TabSelected

        override fun hashCode(): Int = Integer.hashCode(0)

        override fun toString(): String = "TabSelected(tabId=0)"
    }

    /**
     * Subclasses override percentage as their own constructor property. isEnded and isStarted are
     * declared in the class body, so the data subclasses' generated equals, hashCode and toString
     * ignore them, and copy() returns an instance with both flags back at false.
     */
    sealed class PlaybackProgress(
        open val percentage:Int
    ): SynopsisAction(){

        var isEnded: Boolean = false
        var isStarted: Boolean = false

        data class VodAsset(
            override val percentage: Int,
            val offset: Long,
            val duration: Long,
            val assetId: String
        ): PlaybackProgress(percentage)

        data class LiveAsset(
            override val percentage: Int,
            val startTime: Long,
            val endTime: Long
        ): PlaybackProgress(percentage)
    }
    /**
     * Carries only a message for an action that is not supported.
     */
    data class Unsupported(val message: String): SynopsisAction()
}
