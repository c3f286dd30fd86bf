package unnamed

import dk.torletro.developerMode.InternalDeveloperModeManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The debugModule that LeanbackApplication starts.
 */
val debugModule = module {
    // ModuleLambda case 5: the ServiceStore (KoinDefinitionFactory case 6). Mode 0 is
    // Context.MODE_PRIVATE, so the "env_endpoint" file is readable only by this app.
    ModuleLambda(5).invoke(this)
}
