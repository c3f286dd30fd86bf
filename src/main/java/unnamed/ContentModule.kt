package unnamed

import dk.torletro.androidtv.continuewatching.WatchNextItemFactory
import android.content.Context
import dk.torletro.androidtv.continuewatching.datasource.AndroidWatchNextDataSource
import dk.torletro.androidtv.continuewatching.datasource.AppContinueWatchingDataSource
import dk.torletro.androidtv.continuewatching.repository.PersistentMap
import dk.torletro.androidtv.continuewatching.repository.WatchNextRepositoryImpl
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.browse.watchnext.PlayerWatchNextUtil
import org.koin.android.ext.koin.androidContext
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.api.odp.OdpService
import org.koin.dsl.module
import org.koin.core.qualifier.named
import dk.soltanex.torletro.tv.domain.model.OdpContentRequestResolver
import dk.torletro.androidtv.sidebar.data.SidebarContentRepositoryImpl
import retrofit2.Retrofit

/**
 * The contentModule that LeanbackApplication starts.
 */
val contentModule = module {
    // The ODP API on the shared Retrofit, wrapped in OdpDataSource (DefinitionFactory).
    factory<OdpService> { get<Retrofit>().create(OdpService::class.java) }
    factory { DefinitionFactory(15)(this, it) as OdpDataSource }

    // AppModuleDefinition case 9.
    single { AppModuleDefinition(9)(this, it) as OdpClient }

    // Continue watching / Watch Next. DefinitionFactory case 1.
    factory { DefinitionFactory(1)(this, it) as AndroidWatchNextDataSource }
    // ModuleDefinitions case 1: the removed-items map in its own preferences file.
    factory { ModuleDefinitions(1)(this, it) as PersistentMap }
    factory { ServiceDefinition(3)(this, it) as AppContinueWatchingDataSource }
    // KoinDefinitionFactory case 0.
    single<WatchNextRepository> { KoinDefinitionFactory(0)(this, it) as WatchNextRepository }
    // KoinDefinitions2 case 20: SdkVersionChecks, the repository and the item factory.
    factory { KoinDefinitions2(20)(this, it) as PlayerWatchNextUtil }
    // ServiceDefinition case 26: the item factory on the application context.
    factory<WatchNextItemFactory> { ServiceDefinition(25)(this, it) as WatchNextItemFactoryImpl }
}
