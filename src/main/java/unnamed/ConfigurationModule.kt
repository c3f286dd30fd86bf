package unnamed

import dk.torletro.ott.leanback.configchange.ConfigurationChangeManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The configurationModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val configurationModule = module {
    // The Startables LeanbackApplication starts after Koin. The app's definition puts AppStartup
    // with the Play Store Initializer here; that Initializer is not in the build yet.
    single<Array<Startable>> { arrayOf() }

    single { ConfigurationChangeManager(androidContext()) }
}
