package unnamed

import org.koin.dsl.module

/**
 * The loggingModule that LeanbackApplication starts.
 */
val loggingModule = module {
}
