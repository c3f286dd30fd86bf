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
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The epgModule that LeanbackApplication starts.
 */
val epgModule = module {
    // ModuleLambdaDispatcher c.17: the cache expiry of EPG responses (DefinitionFactory c.22, from
    // Cache-Control max-age minus Age); "epg-cache" under the app cache directory (ModuleDefinitions
    // c.24); the "epg-remote-client" (ServiceDefinition c.28: a new Retrofit derived from the shared
    // one with the EPG cache put in its client); the EPG channels (KoinDefinitionFactory c.20).
    ModuleLambdaDispatcher(17).invoke(this)

    // KoinDefinitionFactory c.20: Room "epg-db"; without a migration Room drops and recreates it.
    single {
        Room
            .databaseBuilder(androidContext(), EpgDatabase::class.java, "epg-db")
            .fallbackToDestructiveMigration()
            .build()
    }

    // The clock of the EPG cache lookups (also asked for by RecordingRepository and
    // ProgressCalculator).
    single<TimeProvider> { TimeProvider { System.currentTimeMillis() } }

}
