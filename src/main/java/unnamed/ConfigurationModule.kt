package unnamed

import dk.torletro.androidtv.configuration.shortcut.ShortcutsRepositoryImpl
import dk.torletro.androidtv.configuration.shortcut.remote.SHORTCUTS_GSON
import dk.torletro.androidtv.configuration.shortcut.remote.datasource.ShortcutsRemoteDataSource
import dk.torletro.androidtv.configuration.shortcut.remote.datasource.ShortcutsRemoteDataSourceImpl
import dk.torletro.ott.leanback.configchange.ConfigurationChangeManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The configurationModule that LeanbackApplication starts.
 */
val configurationModule = module {
    // The Play Store's availability, looked up under its package name.
    single<Initializer>(named("com.android.vending")) { PackageInitializer("com.android.vending") }

    // The Startables LeanbackApplication starts after Koin, off the main thread.
    single<Array<Startable>> { ServiceDefinition(14)(this, it) as Array<Startable> }

    single { DefinitionDispatcher(12)(this, it) as ConfigurationChangeManager }

    // The stored configuration keeps its own preferences file; the top menu is built from it.
    // DiModuleInvoker case 4 registers it and ShortcutsModule (ServiceDefinition case 2, KoinDefinitions2 case 1):
    // the shortcut row's items from the shortcuts feature value, read with the dedicated shortcuts Gson.
    DiModuleInvoker(4).invoke(this)
}
