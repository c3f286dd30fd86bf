package unnamed

import dk.soltanex.favorite.domain.FavoriteRepository
import dk.torletro.favorite.api.FavoriteRepository2
import dk.torletro.favorite.api.FavoriteRestApi
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The favoritesModule that LeanbackApplication starts.
 */
val favoritesModule = module {
    // As DefinitionDispatcher case 22: the API comes from the shared Retrofit, and each
    // FavoriteRepository built here gets its own new IdSetStore.
    // DiModuleInvoker case 13 registers it and KoinDefinitions2 case 25's FavoriteSource.
    DiModuleInvoker(13).invoke(this)
}
