package unnamed

import dk.torletro.ott.leanback.rental.data.RentalRepositoryImpl
import dk.torletro.ott.leanback.player.RentalScreenNavigationRouterImpl
import dk.torletro.buildproperties.EndPointEnv
import dk.torletro.channelshop.data.remote.ChannelShopDataSourceImpl
import dk.torletro.channelshop.repository.ChannelShopRepositoryImpl
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import org.koin.dsl.module

/**
 * The purchaseModule that LeanbackApplication starts.
 */
val purchaseModule = module {
    // The rented movies of the sidebar's heart menu; nothing in the definition bodies builds it.
    single<RentalRepository> { RentalRepositoryImpl(get(), get()) }
    // DefinitionDispatcher case 19: the router that opens the rental screen (MovieRentalActivity).
    factory<FragmentLauncher> { DefinitionDispatcher(19)(this, it) as RentalScreenNavigationRouterImpl }
    // KoinDefinitions2 case 9: the channel-shop API on its own host, built from the shared Retrofit
    // on the unqualified OkHttpClient with the API-key interceptor and a six-second read timeout.
    single<ChannelShopRemoteDataSource> { KoinDefinitions2(9)(this, it) as ChannelShopDataSourceImpl }
    // AppModuleDefinition case 4: the dealer code is fixed.
    single<ChannelShopSource> { AppModuleDefinition(4)(this, it) as ChannelShopRepositoryImpl }
    // DefinitionDispatcher case 7: the web shop's address per environment. Hand-written: the body
    // passes the address as it is, and the web view (not OkHttp, so no BackendUrlInterceptor) would
    // load the shop's hosts, which do not answer on this machine, not the stand-in's shop page.
    single {
        val url = when (EndPointEnv2.current) {
            EndPointEnv.DEVELOPMENT -> "https://channelshop.web-development.entertainment.cloud.example"
            EndPointEnv.STAGING -> "https://channelshop.web-staging.entertainment.cloud.example"
            else -> "https://skift.vendor.example/"
        }
        ChannelShopViewModel(get(), get(), BackendUrlInterceptor.rewrite(url), get())
    }
}
