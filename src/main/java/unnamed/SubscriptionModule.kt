package unnamed

import com.google.gson.Gson
import dk.torletro.buildproperties.EndPointEnv
import dk.torletro.subscriptions.SubscriptionUiInteractor
import dk.torletro.subscriptions.SubscriptionsInterceptor
import dk.torletro.subscriptions.SubscriptionsRepositoryImpl
import dk.torletro.subscriptions.data.SubscriptionsRemoteDataSourceImpl
import dk.torletro.subscriptions.data.SubscriptionsService
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The subscriptionModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val subscriptionModule = module {
    single { RenderStateStore(get(), get(), get()) }

    // AppModuleDefinition case 19: the data source is resolved on each fetch.
    single<RenderController> { AppModuleDefinition(19)(this, it) as SubscriptionsRepositoryImpl }

    // DefinitionDispatcher case 24: the subscriptions host by environment; the client carries the
    // user's token.
    factory<RemoteDataSource> { DefinitionDispatcher(24)(this, it) as SubscriptionsRemoteDataSourceImpl }

    // KoinDefinitionFactory case 24.
    single<SubscriptionUiInteractor> { KoinDefinitionFactory(24)(this, it) as SubscriptionNavigator }

    // KoinDefinitionFactory case 23, under the service-id interceptor key the API clients add it by.
    single<Interceptor>(named("SERVICE_ID_INTERCEPTOR")) { KoinDefinitionFactory(23)(this, it) as SubscriptionsInterceptor }

    // ModuleLambda: click action, logout action and version name come as parameters.
    viewModel { params -> SubscriptionsViewModel(params[0], params[1], params[2], get()) }
}
