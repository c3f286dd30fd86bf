package unnamed

import androidx.room.Room
import dk.soltanex.npvr.data.cache.database.NpvrDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The recordingsModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val recordingsModule = module {
    // DefinitionDispatcher case 17: the nPVR cache database, file "xpvrDatabase".
    single<NpvrDatabase> {
        Room.databaseBuilder(androidContext(), NpvrDatabase::class.java, "xpvrDatabase")
            .fallbackToDestructiveMigration()
            .build()
    }
    // KoinDefinitions2 case 18: a factory over the database's DAO.
    factory<RecordingService> { get<NpvrDatabase>().getCacheDao() }
}
