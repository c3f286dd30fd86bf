package unnamed

import dk.torletro.ott.leanback.login.usecase.ResetUserDataTVUseCaseImpl
import dk.torletro.ott.leanback.login.usecase.LogoutUseCaseImpl
import dk.torletro.auth.logout.LogoutUseCase
import android.content.SharedPreferences
import com.google.gson.Gson
import dk.torletro.auth.TokenInterceptor
import dk.torletro.auth.data.LoginService
import dk.torletro.auth.data.datasource.LoginDataSource
import dk.torletro.auth.login.LoginManagerImpl
import dk.torletro.auth.token.TokenLogger
import dk.torletro.auth.token.TokenManagerImpl
import dk.torletro.buildproperties.EndPointEnv
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The authModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val authModule = module {
    // KoinDefinitionFactory case 5: the logout handler is resolved each time the lambda runs.
    single<TokenSource> { KoinDefinitionFactory(5)(this, it) as LoginManagerImpl }

    // DefinitionFactory case 7, registered as the session manager.
    single<TokenManager> { DefinitionFactory(7)(this, it) as TokenManagerImpl }

    // ModuleDefinitions case 6.
    factory { ModuleDefinitions(6)(this, it) as TokenLogger }

    factory { LoginDataSource(get(), get(), get()) }

    // DefinitionFactory case 6: the login host by environment, Gson converter. Its client is the
    // application's base client without the token interceptor, so a refresh never waits on itself.
    single<OkHttpClient>(named("login")) { LeanbackApplication.getBaseOkHttpClientBuilder().build() }
    single(named("login")) { DefinitionFactory(6)(this, it) as Retrofit }

    single<LoginService> { ServiceDefinition(8)(this, it) as LoginService }

    // ServiceDefinition case 9: the token interceptor, registered under the auth interceptor key
    // that the API clients add it by. It waits for tokens on the IO dispatcher.
    single<Interceptor>(named("authInterceptor")) { ServiceDefinition(9)(this, it) as TokenInterceptor }

    // The access token goes in the standard Authorization header.
    single { HeaderNameProvider { "Authorization" } }
    // KoinDefinitionFactory case 14 (context, dispatchers, ChannelShopSource, TokenSource,
    // SharedPreferences, TvPreviewChannels, NotificationSource, SdkVersionChecks, FeatureStore,
    // ChannelPackagesRepository, TokenManager, Recommendations, Logger3).
    single { AppDispatcherProvider() }
    single { Recommendations(get()) }
    single { SdkVersionChecks }
    factory { ServiceDefinition(24)(this, it) as TvPreviewChannels }
    single<LogoutUseCase> { KoinDefinitionFactory(14)(this, it) as LogoutUseCaseImpl }
    single<ResetUserDataTVUseCase> { ResetUserDataTVUseCaseImpl(androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
