package unnamed

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The storageModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val storageModule = module {
    // The app's preferences file. The app's definition opens it through SecurePreferencesFactory,
    // which is not in the build yet; this is the plain file that factory falls back to.
    single<SharedPreferences> { androidContext().getSharedPreferences("torletro_tv_v2", Context.MODE_PRIVATE) }
}
