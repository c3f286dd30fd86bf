package unnamed

import org.koin.dsl.module

/**
 * The imageModule that LeanbackApplication starts.
 */
val imageModule = module {
}
