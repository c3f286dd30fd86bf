/*
 * Loads further items through loadMoreUseCase using the action's asset id, asset type, synopsis
 * mode and load-more data. Success sets viewStateFlow to the reducer's merge of the given
 * viewState with the returned data model. Failure dispatches a generic error title and reports the
 * failure.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R as DR
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.domain.usecase.LoadMoreUseCase
import unnamed.CrashReporter
import unnamed.HeroViewState

internal suspend fun EventInteractor.reduce(loadMoreAction: SynopsisAction.LoadMore, viewState: HeroViewState) {
    loadMoreUseCase.invoke(LoadMoreUseCase.Params(loadMoreAction.assetId, loadMoreAction.assetType, loadMoreAction.synopsisMode, loadMoreAction.loadMoreData)).fold(
        onSuccess = { dataModel -> viewStateFlow.value = reducer.withLoadMoreData(viewState, dataModel) },
        onFailure = { failure ->
            reducer.acknowledgeError(viewState)

            dispatchIndexSelected(DR.string.GlobalGenericError)
            val message = "Failed to load more items - assetId = ${loadMoreAction.assetId} - assetType = ${loadMoreAction.assetType}"

            CrashReporter.report(exception = Exception(message, failure))
        }
    )
}
