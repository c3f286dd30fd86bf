package unnamed

import androidx.leanback.widget.PresenterSelector
import androidx.room.Room
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.search.data.torletro.SearchRestApi
import dk.soltanex.search.data.torletro.cache.SearchHistoryRoomDatabase
import dk.torletro.ott.leanback.search.SearchItemRowPresenterSelector
import dk.torletro.ott.leanback.search.SearchViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The searchModule that LeanbackApplication starts.
 */
val searchModule = module {
    // DiModuleInvoker case 12 / DefinitionDispatcher case 21: a new view model per request, the six
    // headers read from resources then; the cards' selector (the body's SearchResourceProvider).
    factory<PresenterSelector>(named("search")) { SearchItemRowPresenterSelector(androidContext()) }
    // DiModuleInvoker case 12 registers the view model, KoinDefinitions2 case 22 (the ODP search on the
    // shared Retrofit, the history on the device) and ServiceDefinition case 27 (Room "SearchHistoryDatabase").
    DiModuleInvoker(12).invoke(this)
}
