/*
 * Turns synopsis actions into action-bar button models, either all of them or fitted into a
 * three-slot bar for an asset. Both public methods first drop Unsupported actions, then map each
 * remaining action through createButtonModel, which picks a model type and, for Play, a label from
 * resources via the held Context. The asset variant keeps the first actions as plain buttons and
 * folds the rest into a More dialog model carrying the asset's title and subheader.
 */
package unnamed

import android.content.Context
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.ui.dialog.more.MoreActionsDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.DeleteRecordingActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.DeleteSeriesRecordingActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.FavoriteActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.LockRecordingActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.MoreActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.NotStreamableActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.PlayActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.PlayTrailerActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.RecordProgramActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.RecordProgramSeriesActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.RentActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.SetReminderActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.StartOverActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.StopRecordingActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.StopSeriesRecordingActionButtonDataModel

internal class ActionButtonMapperImpl(private val context: Context) :
    ActionButtonMapper {

    /**
     * Total slots in the asset bar, counting the More button when one is added; lowered by one
     * when the last filtered action is NotStreamable.
     */
    private val maxVisibleButtons = 3

    /**
     * Applies no slot limit and adds no More button, so every filtered action yields one button in
     * input order; any non-button action left after filtering makes createButtonModel throw.
     */
    override fun toActionButtons(actions: List<SynopsisAction>): List<ActionButtonDataModel> {
        return actions
            .filterUnsupportedActions()
            .map(::createButtonModel)
    }

    override fun toActionButtonsForAsset(
        actions: List<SynopsisAction>,
        asset: Asset,
    ): List<ActionButtonDataModel> {
        // An empty list after filtering yields no buttons.
        val filteredActions = actions.filterUnsupportedActions()

        // We want to reserve space for 'more' button
        // A trailing non-streamable action only leaves 2 spots
        val maxActionsIndex = if (filteredActions.lastOrNull() is SynopsisAction.NotStreamable) {
            // Example: actions [Play, Favorite, NotStreamable] give a limit of 2 here instead of
            // 3.
            maxVisibleButtons - 1
        } else {
            maxVisibleButtons
        }

        // Overflow starts only above the limit, so exactly three actions without a trailing
        // NotStreamable show as three buttons and no More.
        return if (filteredActions.size > maxActionsIndex) {
            // One slot is kept for More. With five actions and limit 3, itemsToTake is 2: buttons
            // are actions 0 and 1, and More holds actions 2 to 4. With [Play, Favorite,
            // NotStreamable] and limit 2, one button is shown and More holds Favorite and
            // NotStreamable.
            val itemsToTake = maxActionsIndex - 1

            val buttons = mutableListOf<ActionButtonDataModel>()

            buttons.addAll(filteredActions.take(itemsToTake).map(::createButtonModel))

            // The overflow list is every action after itemsToTake, already mapped to button
            // models, so the dialog gets the same ICON_AND_TEXT models the bar would use.
            val moreActionsDataModel = MoreActionsDataModel(
                asset.title,
                asset.subheader,
                ArrayList(filteredActions.takeLast(filteredActions.size - itemsToTake).map(::createButtonModel))
            )

            // Only this More button is ICON_ONLY; its action wraps the dialog model that holds the
            // hidden buttons.
            val moreActionsButton = MoreActionButtonDataModel(
                SynopsisAction.NavigateMoreActions(moreActionsDataModel),
                ActionButtonType.ICON_ONLY
            )

            // More is appended last, after the plain buttons.
            buttons.also {
                it.add(moreActionsButton)
            }

        } else {
            // Within the limit the result matches toActionButtons for the same input.
            filteredActions.map(::createButtonModel)
        }
    }

    /**
     * Every model gets ICON_AND_TEXT here. The when has no else branch, so a new SynopsisAction
     * subtype must be given a branch before this compiles.
     */
    private fun createButtonModel(action: SynopsisAction): ActionButtonDataModel {
        val actionButton = ActionButtonType.ICON_AND_TEXT
        // Favorite and LockRecording pass the negation of the status the action will set,
        // SetReminder and CancelReminder share SetReminderActionButtonDataModel with isSet false
        // and true, Rent and NotStreamable forward price and description, and navigation, state
        // and other non-button actions throw IllegalStateException from error().
        return when (action) {
            is SynopsisAction.Play -> PlayActionButtonDataModel(
                action,
                actionButton,
                when (val playbackProgress = action.playbackStatus) {
                    is PlaybackStatus.MovieSource -> {
                        // Movie, episode and series sources all use the continue-watching label
                        // when resumable and their own play label otherwise; live TV always gets
                        // the live label regardless of progress.
                        if (playbackProgress.resumable) {
                            context.getString(R.string.SynopsisContinueWatchingTitle)
                        } else {
                            context.getString(R.string.SynopsisPlayMovieTitle)
                        }
                    }
                    is PlaybackStatus.LiveTvSource ->
                        context.getString(R.string.SynopsisPlayLiveTvTitle)
                    is PlaybackStatus.TvEpisodeSource -> {
                        if (playbackProgress.resumable) {
                            context.getString(R.string.SynopsisContinueWatchingTitle)
                        } else {
                            context.getString(R.string.SynopsisPlayTvTitle)
                        }
                    }
                    is PlaybackStatus.SeriesSource -> {
                        if (playbackProgress.resumable) {
                            context.getString(R.string.SynopsisContinueWatchingTitle)
                        } else {
                            context.getString(R.string.SynopsisPlaySeriesTitle)
                        }
                    }
                })
            is SynopsisAction.StartOver -> StartOverActionButtonDataModel(
                action,
                actionButton
            )
            is SynopsisAction.Favorite -> FavoriteActionButtonDataModel(
                action,
                actionButton,
                !action.favoriteStatusToSet
            )
            is SynopsisAction.RecordProgram -> RecordProgramActionButtonDataModel(
                action,
                actionButton
            )
            is SynopsisAction.RecordProgramSeries -> RecordProgramSeriesActionButtonDataModel(
                action,
                actionButton
            )
            is SynopsisAction.StopRecording -> StopRecordingActionButtonDataModel(
                action,
                actionButton
            )
            is SynopsisAction.StopSeriesRecording -> StopSeriesRecordingActionButtonDataModel(
                action,
                actionButton
            )
            is SynopsisAction.DeleteRecording -> DeleteRecordingActionButtonDataModel(
                action,
                actionButton
            )
            is SynopsisAction.DeleteSeriesRecording -> DeleteSeriesRecordingActionButtonDataModel(
                action,
                actionButton
            )
            is SynopsisAction.LockRecording -> LockRecordingActionButtonDataModel(
                action,
                actionButton,
                !action.lockStatusToSet
            )
            is SynopsisAction.PlayTrailer -> PlayTrailerActionButtonDataModel(
                action,
                actionButton
            )
            is SynopsisAction.Rent -> RentActionButtonDataModel(
                action,
                actionButton,
                action.price
            )
            is SynopsisAction.NotStreamable -> NotStreamableActionButtonDataModel(
                action,
                actionButton,
                action.description
            )
            is SynopsisAction.NavigateMoreActions -> MoreActionButtonDataModel(
                action,
                actionButton
            )
            is SynopsisAction.SetReminder ->
                SetReminderActionButtonDataModel(
                    action = action,
                    buttonType = actionButton,
                    isSet = false
                )

            is SynopsisAction.CancelReminder ->
                SetReminderActionButtonDataModel(
                    action = action,
                    buttonType = actionButton,
                    isSet = true
                )

            is SynopsisAction.Unsupported,
            is SynopsisAction.TabSelected,
            is SynopsisAction.SeasonSelected,
            is SynopsisAction.TextMessage,
            is SynopsisAction.NavigateExternalLink,
            is SynopsisAction.NavigateUp,
            is SynopsisAction.ReloadViewState,
            is SynopsisAction.LoadViewState,
            is SynopsisAction.ButtonsAction,
            is SynopsisAction.NavigateSynopsis,
            is SynopsisAction.NavigateSeasonSelector,
            is SynopsisAction.PlaybackProgress,
            is SynopsisAction.LoadMore -> error("Action $action isn't supposed to have an ActionButton")
        }
    }

    /**
     * Only Unsupported actions are removed. Other non-button actions pass through and make
     * createButtonModel throw.
     */
    private fun List<SynopsisAction>.filterUnsupportedActions(): List<SynopsisAction> {
        // filter keeps relative order, so slot counting and the trailing NotStreamable check see
        // the input order minus Unsupported entries.
        return filter { it !is SynopsisAction.Unsupported }
    }
}
