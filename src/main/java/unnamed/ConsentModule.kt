package unnamed

import org.koin.dsl.module

/**
 * The consentModule that LeanbackApplication starts.
 */
val consentModule = module {
}
