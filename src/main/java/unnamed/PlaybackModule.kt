package unnamed

import org.koin.dsl.module

/**
 * The playbackModule that LeanbackApplication starts.
 */
val playbackModule = module {
}
