package unnamed

import androidx.room.Room
import com.google.gson.Gson
import dk.soltanex.epg.api.torletro.EpgApiService
import dk.soltanex.epg.api.torletro.TorleTroEpgApiClient
import dk.soltanex.epg.api.torletro.TorleTroExpirationDateCalculator
import dk.soltanex.epg.persistence.EpgDatabase
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The epgModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val epgModule = module {
    // DefinitionFactory: the cache expiry of EPG responses, from Cache-Control max-age minus Age.
    factory<ChecksumCalculator> { TorleTroExpirationDateCalculator() }

    // ModuleDefinitions c.24: "epg-cache" under the app cache directory. The size is not in the
    // definition body; 10 MiB here.
    factory { Cache(File(androidContext().cacheDir, "epg-cache"), 10L * 1024 * 1024) }

    // ServiceDefinition c.28/29, bound as the "epg-remote-client" (EpgRemoteClient = EpgClient).
    // The body derives its Retrofit and client from the shared ones (KoinDefinitions2 c.17:
    // Gson converter, "baseUrl") with the EPG cache put in; until those are bound, they are built
    // here the same way, the client with the app's endpoint setting (BackendUrlInterceptor) as
    // LeanbackApplication's base client has it.
    factory<EpgClient>(named("epg-remote-client")) {
        val epgApiService = Retrofit.Builder()
            .baseUrl(get<String>(named("baseUrl")))
            .client(OkHttpClient.Builder().addInterceptor(BackendUrlInterceptor()).cache(get<Cache>()).build())
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(EpgApiService::class.java)
        TorleTroEpgApiClient(epgApiService, get())
    }

    // KoinDefinitionFactory c.20: Room "epg-db"; without a migration Room drops and recreates it.
    single {
        Room
            .databaseBuilder(androidContext(), EpgDatabase::class.java, "epg-db")
            .fallbackToDestructiveMigration()
            .build()
    }
    single { EpgChannelRepository(get()) }

    // The clock of the EPG cache lookups (also asked for by RecordingRepository and
    // ProgressCalculator).
    single<TimeProvider> { TimeProvider { System.currentTimeMillis() } }

    // ModuleLambdaDispatcher c.17 registers ChannelScheduler as a single; its body
    // (DefinitionFactory2 c.22) is not in the sources: the stored channels of "epg-db" first, then
    // the EPG remote client.
    single { ChannelScheduler(get<EpgDatabase>().programDao(), get(named("epg-remote-client")), get()) }
}
