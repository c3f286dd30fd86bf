package unnamed

import android.content.Context
import android.net.ConnectivityManager
import dk.torletro.connectivity.ConnectivityListener
import dk.torletro.buildproperties.EndPointEnv
import dk.torletro.connectivity.ConnectivityListenerImpl
import dk.torletro.fallback.data.FallbackRepositoryImpl
import dk.torletro.fallback.data.datasource.FallbackDataSourceImpl
import dk.torletro.fallback.data.network.FallbackService
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import java.util.concurrent.TimeUnit
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The diagnosticsModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val diagnosticsModule = module {
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }

    // SwitchingFunction case 4: the listener (AppModuleDefinition case 5); its ConnectivityManager body is not in the sources.
    SwitchingFunction(4).invoke(this)

    // The outage fallback (FallbackModule: KoinDefinitions2 case 11, ServiceDefinition case 12,
    // ModuleDefinitions case 8): status.json polled every five minutes in the foreground, on the
    // fallback host by "fallback.endpoint", with its own 10-second client.
    // ModuleDefinitions case 8 builds it on the token's auth interceptor, which stalls the outage polling
    // (FallbackPollingTest); the service stays built here on the base client.
    single {
        val client = LeanbackApplication.getBaseOkHttpClientBuilder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
            .build()
        get<Retrofit>().newBuilder()
            .baseUrl(
                if (EndPointEnv2.secondTierMapping["fallback.endpoint"] == EndPointEnv.DEVELOPMENT) "https://hermes-development.tv.example"
                else "https://hermes.tv.example"
            )
            .client(client)
            .build()
            .create(FallbackService::class.java)
    }
    single<ApiModelMapper> { FallbackApiModelMapper(get()) }
    factory<FallbackDataSource> { ServiceDefinition(12)(this, it) as FallbackDataSourceImpl }
    single { KoinDefinitions2(11)(this, it) as FallbackRepositoryImpl } binds arrayOf(Settings2::class, NotificationDataSource::class)
}
