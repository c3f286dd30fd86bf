package unnamed

import org.koin.dsl.module

/**
 * The databaseModule that LeanbackApplication starts.
 */
val databaseModule = module {
}
