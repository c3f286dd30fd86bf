package unnamed

import org.koin.dsl.module

/**
 * The catalogModule that LeanbackApplication starts.
 */
val catalogModule = module {
}
