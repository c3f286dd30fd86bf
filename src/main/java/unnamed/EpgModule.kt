package unnamed

import androidx.room.Room
import dk.soltanex.epg.api.torletro.EpgApiService
import dk.soltanex.epg.api.torletro.TorleTroEpgApiClient
import dk.soltanex.epg.api.torletro.TorleTroExpirationDateCalculator
import dk.soltanex.epg.persistence.EpgDatabase
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The epgModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val epgModule = module {
    // DefinitionFactory: the cache expiry of EPG responses, from Cache-Control max-age minus Age.
    factory<ChecksumCalculator> { DefinitionFactory(22)(this, it) as TorleTroExpirationDateCalculator }

    // ModuleDefinitions c.24: "epg-cache" under the app cache directory. The size is not in the
    // definition body; 10 MiB here.
    factory { ModuleDefinitions(24)(this, it) as Cache }

    // ServiceDefinition c.28/29, bound as the "epg-remote-client" (EpgRemoteClient = EpgClient):
    // a new Retrofit derived from the shared one (KoinDefinitions2 c.17: Gson, "baseUrl"), with a
    // client derived from the shared client that has the EPG cache put in. The shared Retrofit is
    // left as it was.
    factory<EpgClient>(named("epg-remote-client")) { ServiceDefinition(28)(this, it) as TorleTroEpgApiClient }

    // KoinDefinitionFactory c.20: Room "epg-db"; without a migration Room drops and recreates it.
    single {
        Room
            .databaseBuilder(androidContext(), EpgDatabase::class.java, "epg-db")
            .fallbackToDestructiveMigration()
            .build()
    }
    single { KoinDefinitionFactory(20)(this, it) as EpgChannelRepository }

    // The clock of the EPG cache lookups (also asked for by RecordingRepository and
    // ProgressCalculator).
    single<TimeProvider> { TimeProvider { System.currentTimeMillis() } }

    // ModuleLambdaDispatcher c.17 registers ChannelScheduler as a single; its body
    // (DefinitionFactory2 c.22) is not in the sources: the stored channels of "epg-db" first, then
    // the EPG remote client.
    single { ChannelScheduler(get<EpgDatabase>().programDao(), get(named("epg-remote-client")), get()) }
}
