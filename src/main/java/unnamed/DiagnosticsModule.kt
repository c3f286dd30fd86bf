package unnamed

import dk.torletro.connectivity.ConnectivityListener
import dk.torletro.connectivity.ConnectivityListenerImpl
import dk.torletro.fallback.data.FallbackRepositoryImpl
import dk.torletro.fallback.data.datasource.FallbackDataSourceImpl
import dk.torletro.fallback.data.network.FallbackService
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The diagnosticsModule that LeanbackApplication starts.
 */
val diagnosticsModule = module {
    // SwitchingFunction case 4: the ConnectivityManager (BeanFactories case 4) and the listener (AppModuleDefinition case 5).
    SwitchingFunction(4).invoke(this)

    // The outage fallback (FallbackModule: KoinDefinitions2 case 11, ServiceDefinition case 12,
    // ModuleDefinitions case 8): status.json polled every five minutes in the foreground, on the
    // fallback host by "fallback.endpoint", with its own 10-second client.
    single { ModuleDefinitions(8)(this, it) as FallbackService }
    single<ApiModelMapper> { FallbackApiModelMapper(get()) }
    factory<FallbackDataSource> { ServiceDefinition(12)(this, it) as FallbackDataSourceImpl }
    single { KoinDefinitions2(11)(this, it) as FallbackRepositoryImpl } binds arrayOf(Settings2::class, NotificationDataSource::class)
}
