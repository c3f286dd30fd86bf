package unnamed

import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.api.odp.OdpService
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The contentModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val contentModule = module {
    // The ODP API on the shared Retrofit, wrapped in OdpDataSource (DefinitionFactory).
    factory<OdpService> { get<Retrofit>().create(OdpService::class.java) }
    factory { OdpDataSource(get()) }

    // AppModuleDefinition case 9.
    single { OdpClient(get(), get(), get(), get(), get()) }
}
