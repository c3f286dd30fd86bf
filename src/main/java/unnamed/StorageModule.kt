package unnamed

import android.content.SharedPreferences
import dk.soltanex.pref.SecurePreferencesFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The storageModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val storageModule = module {
    // The app's preferences file, opened through SecurePreferencesFactory (AppModuleDefinition case 8).
    single<SharedPreferences> { AppModuleDefinition(8)(this, it) as SharedPreferences }
}
