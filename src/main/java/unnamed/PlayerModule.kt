package unnamed

import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The playerModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val playerModule = module {
    // ServiceDefinition case 23 (its PlayerErrorsLogger is the AgamaTracker the controller takes).
    single { AgamaTracker() }
    single { ExoPlayerController(androidContext(), get(), get(), get()) }
    viewModel { FallbackPlayerViewModel() }
}
