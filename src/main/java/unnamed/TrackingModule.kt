package unnamed

import dk.torletro.tracking.core.AppTracker
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module

/**
 * The trackingModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val trackingModule = module {

    // The app's tracker hands each event to its trackers (bookmark, Nielsen, analytics, usage,
    // error, playback in the app's definition); of these the analytics tracker is in the build.
    single<Logger3> { AppTracker(Dispatchers.IO, get<AnalyticsTracker>()) }
}
