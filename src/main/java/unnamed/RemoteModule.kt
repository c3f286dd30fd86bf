package unnamed

import dk.torletro.androidtv.rcu.KeyEventHandler
import dk.torletro.androidtv.rcu.KeyFlowSource
import dk.torletro.androidtv.rcu.RcuKeyManager
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The remoteModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val remoteModule = module {
    // One key manager takes the remote's keys and hands them out as flows.
    single { RcuKeyManager() } binds arrayOf(KeyEventHandler::class, KeyFlowSource::class)
}
