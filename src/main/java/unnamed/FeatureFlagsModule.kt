package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The featureFlagsModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val featureFlagsModule = module {
    single<FeatureFlags> { DeviceFeatureFlags(androidContext()) }

    single<FeatureToggles> { DefaultFeatureToggles() }
}
