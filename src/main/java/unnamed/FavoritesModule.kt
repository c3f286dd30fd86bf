package unnamed

import dk.soltanex.favorite.domain.FavoriteRepository
import dk.torletro.favorite.api.FavoriteRepository2
import dk.torletro.favorite.api.FavoriteRestApi
import org.koin.dsl.module
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The favoritesModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val favoritesModule = module {
    // As DefinitionDispatcher case 22: the API comes from the shared Retrofit, and each
    // FavoriteRepository built here gets its own new IdSetStore.
    single {
        // The favourite calls are Rx Singles of the user's own list, so they carry the token.
        val client = get<OkHttpClient>().newBuilder().addInterceptor(get<Interceptor>(named("authInterceptor"))).build()
        val api = get<Retrofit>().newBuilder().client(client).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
            .create(FavoriteRestApi::class.java)
        FavoriteRepository(FavoriteRepository2(api), IdSetStore())
    }
    single { FavoriteSource(get()) }
}
