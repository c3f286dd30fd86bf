package unnamed

import android.content.Context
import android.net.ConnectivityManager
import dk.torletro.connectivity.ConnectivityListener
import dk.torletro.connectivity.ConnectivityListenerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The diagnosticsModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val diagnosticsModule = module {
    single { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }

    // AppModuleDefinition case 5.
    single<ConnectivityListener> { ConnectivityListenerImpl(get()) }

    // Whether the device is offline, as StartupViewModel asks before it loads the user data.
    single<AccountSource> { NetworkAccountSource(get()) }
}
