package unnamed

import org.koin.dsl.module

/**
 * The languageModule that LeanbackApplication starts.
 */
val languageModule = module {
}
