package unnamed

import org.koin.dsl.module

/**
 * The castModule that LeanbackApplication starts.
 */
val castModule = module {
}
