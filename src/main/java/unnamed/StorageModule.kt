package unnamed

import android.content.SharedPreferences
import dk.soltanex.pref.SecurePreferencesFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The storageModule that LeanbackApplication starts.
 */
val storageModule = module {
    // The app's preferences file, opened through SecurePreferencesFactory (AppModuleDefinition case 8).
    single<SharedPreferences> { AppModuleDefinition(8)(this, it) as SharedPreferences }
}
