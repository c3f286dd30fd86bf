/*
 * Loads the action buttons for an asset by running SynopsisItemsUseCase, then maps its output
 * together with the asset. Because getOrThrow runs inside runCatching, a failure from the loader
 * becomes this use case's failed Result.
 */
package dk.torletro.synopsis.domain.usecase

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.ActionButtonMapper

class LoadSynopsisActionButtonsUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val actionButtonsLoader: SynopsisItemsUseCase,
    private val actionButtonMapper: ActionButtonMapper
) : UseCaseCoroutineAgnostic<LoadSynopsisActionButtonsUseCase.Params, List<ActionButtonDataModel>>(contentBingeProvider) {

    data class Params(val asset: Asset, val assetType: AssetType)

    override suspend fun execute(params: Params): Result<List<ActionButtonDataModel>> =
        runCatching {
            val actionButtons = actionButtonsLoader(SynopsisItemsUseCase.Params(params.asset, params.assetType)).getOrThrow()
            /**
             * Items that are not SynopsisAction are dropped before mapping, so the mapper receives
             * an empty list when none match.
             */
            actionButtonMapper.toActionButtonsForAsset(actionButtons.filterIsInstance<SynopsisAction>(), params.asset)
        }
}
