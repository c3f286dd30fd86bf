/*
 * Builds the action buttons for a program episode. The provider supplies the raw buttons for the
 * asset, and the mapper turns them into ActionButtonDataModel items. Both calls run inside
 * runCatching, so an exception from either one becomes a failed Result instead of propagating to
 * the caller.
 */
package dk.torletro.synopsis.domain.usecase

import dk.soltanex.asset.model.data.ProgramEpisode
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.ActionButtonMapper
import unnamed.ActionButtonProvider

class LoadProgramEpisodeActionButtonsUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val actionButtonProvider: ActionButtonProvider,
    private val actionButtonMapper: ActionButtonMapper
) : UseCaseCoroutineAgnostic<LoadProgramEpisodeActionButtonsUseCase.Params, List<ActionButtonDataModel>>(contentBingeProvider) {

    data class Params(val asset: ProgramEpisode)

    override suspend fun execute(params: Params): Result<List<ActionButtonDataModel>> =
        runCatching {
            val actionButtons = actionButtonProvider.getActionButtons(params.asset)
            actionButtonMapper.toActionButtons(actionButtons)
        }
}
