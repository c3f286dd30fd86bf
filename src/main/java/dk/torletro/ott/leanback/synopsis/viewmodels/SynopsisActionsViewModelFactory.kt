/*
 * Builds the synopsis-actions view model that matches the concrete type of the row item. The
 * requested model class is ignored. Program, MovieInfo, TvShow and Recording items each get their
 * own view model, and all of them share the favorite repository. Any other item type throws
 * UnsupportedOperationException. The optional recordings API must be present for recordings, and
 * for programs when the user has NPVR; otherwise checkNotNull throws IllegalStateException.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dk.torletro.ott.leanback.api.odp.OdpService
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.soltanex.torletro.tv.domain.model.odp.TvShow
import dk.torletro.ott.leanback.api.odp.model.UserInfo
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository

class SynopsisActionsViewModelFactory(
    private val rowItem: RowItem,
    private val userInfo: UserInfo,
    private val odpService: OdpService,
    private val favoriteRepository: FavoriteRepository,
    private val npvrApi: NpvrApi? = null
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked and erased at runtime, so a caller that asked for a different
        // class fails only where it uses the result.
        return when (rowItem) {
            is Program ->
                ProgramSynopsisActionsViewModel(
                    rowItem,
                    favoriteRepository,
                    userInfo.hasArchive,
                    if (userInfo.hasNpvr()) checkNotNull(npvrApi) else null
                )
            is MovieInfo -> MovieSynopsisActionsViewModel(rowItem, odpService, favoriteRepository)
            is TvShow -> TvShowSynopsisActionsViewModel(rowItem, favoriteRepository)
            is Recording -> RecordingSynopsisActionsViewModel(rowItem.eventId, rowItem.seriesId, checkNotNull(npvrApi), favoriteRepository)
            else -> throw UnsupportedOperationException("$rowItem is not supported")
        } as T
    }
}
