package unnamed

import androidx.room.Room
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.progress.api.ProgressOdpService
import dk.soltanex.progress.persistence.ProgressDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The userModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val userModule = module {
    // Watch progress: the ODP bookmarks are the primary client, the Room database "progress-db"
    // the fallback that keeps the last fetched and saved progress on the device.
    single { Room.databaseBuilder(androidContext(), ProgressDatabase::class.java, ProgressDatabase.databaseName).build() }
    single { get<Retrofit>().create(ProgressOdpService::class.java) }
    single { PrimaryProgressApiClient(get()) }
    single { ProgressApiClientImpl(get()) }
    single { ProgressRepository(get(), get()) }
}
