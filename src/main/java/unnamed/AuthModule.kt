package unnamed

import dk.torletro.ott.leanback.login.usecase.ResetUserDataTVUseCaseImpl
import dk.torletro.ott.leanback.login.usecase.LogoutUseCaseImpl
import dk.torletro.auth.logout.LogoutUseCase
import android.content.SharedPreferences
import com.google.gson.Gson
import dk.torletro.auth.TokenInterceptor
import dk.torletro.auth.data.LoginService
import dk.torletro.auth.login.LoginManagerImpl
import dk.torletro.auth.token.TokenLogger
import dk.torletro.auth.token.TokenManagerImpl
import dk.torletro.buildproperties.EndPointEnv
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The authModule that LeanbackApplication starts.
 */
val authModule = module {
    // ModuleLambdaDispatcher case 8: the token source (KoinDefinitionFactory case 5), the token
    // manager (DefinitionFactory case 7), the token logger (ModuleDefinitions case 6), the login
    // service (ServiceDefinition case 8) on the "login" Retrofit (DefinitionFactory case 6) and
    // client (ModuleDefinitions case 5: the "DEFAULT_INTERCEPTOR" one, not the token interceptor), the
    // token interceptor under "authInterceptor" (ServiceDefinition
    // case 9), the web sign-in's helper and DELEGATED token provider (loginModule's).
    ModuleLambdaDispatcher(8).invoke(this)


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
