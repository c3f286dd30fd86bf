package unnamed

import androidx.core.content.ContextCompat
import com.google.gson.Gson
import dk.torletro.buildproperties.EndPointEnv
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The networkModule that LeanbackApplication starts.
 */
val networkModule = module {
    single { ModuleDefinitions(9)(this, it) as Gson }

    // The ODP host. Only DEVELOPMENT gets the development host; staging and production both use
    // the secure host.
    single(named("baseUrl")) { DefinitionDispatcher(16)(this, it) as String }

    // Built from the application's base client, so its requests follow the endpoint setting. One
    // value of 30 seconds is used for connect, write and read timeouts alike. The token interceptor
    // (ServiceDefinition case 9, "authInterceptor") is looked up when a request goes out.
    // Hand-written: ServiceDefinition case 21 starts from a new OkHttpClient.Builder, without the base
    // client's BackendUrlInterceptor, so on this machine its requests would go to the hosts in the
    // code, which do not answer here, instead of the stand-in.
    single<OkHttpClient> {
        LeanbackApplication.getBaseOkHttpClientBuilder()
            .addInterceptor(Interceptor { chain -> get<Interceptor>(named("authInterceptor")).intercept(chain) })
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    // The interceptor the login and fallback clients (ModuleDefinitions cases 5 and 8) add, under a name
    // apart from the token interceptor's; no body in the sources builds it, so it passes requests on.
    single<Interceptor>(named("DEFAULT_INTERCEPTOR")) { RequestInterceptor() }

    // The ODP Retrofit: Gson converter, RxJava2 calls (OdpService's Single/Observable methods), the
    // client above, the "baseUrl" host. Enqueued calls answer on the main thread, as Retrofit does
    // by itself only where it finds the Dalvik VM (not on the JVM of the Robolectric host).
    // Hand-written: KoinDefinitions2 case 17 sets no callback executor, so on this machine the app's
    // enqueued calls would answer on OkHttp's threads, not on the main thread as on a TV.
    single<Retrofit> {
        Retrofit.Builder()
            .callbackExecutor(ContextCompat.getMainExecutor(androidContext()))
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(get<OkHttpClient>())
            .baseUrl(get<String>(named("baseUrl")))
            .build()
    }
}
