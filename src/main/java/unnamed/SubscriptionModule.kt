package unnamed

import com.google.gson.Gson
import dk.torletro.buildproperties.EndPointEnv
import dk.torletro.subscriptions.SubscriptionUiInteractor
import dk.torletro.subscriptions.SubscriptionsInterceptor
import dk.torletro.subscriptions.SubscriptionsRepositoryImpl
import dk.torletro.subscriptions.data.SubscriptionsRemoteDataSourceImpl
import dk.torletro.subscriptions.data.SubscriptionsService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The subscriptionModule that LeanbackApplication starts.
 */
val subscriptionModule = module {
    // ModuleLambda case 8: the service-id interceptor (KoinDefinitionFactory case 23), the repository
    // (AppModuleDefinition case 19), the render state store (DefinitionFactory2 case 24) and the data source
    // (DefinitionDispatcher case 24). Case 9: the
    // SubscriptionUiInteractor (KoinDefinitionFactory case 24) and the view model (DefinitionFactory2 case 25).
    ModuleLambda(8).invoke(this)
    ModuleLambda(9).invoke(this)
}
