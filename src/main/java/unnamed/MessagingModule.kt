package unnamed

import org.koin.dsl.module

/**
 * The messagingModule that LeanbackApplication starts.
 */
val messagingModule = module {
}
