package unnamed

import org.koin.dsl.module

/**
 * The analyticsModule that LeanbackApplication starts.
 */
val analyticsModule = module {
}
