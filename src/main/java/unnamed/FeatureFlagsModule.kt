package unnamed

import dk.ralteza.settings.features.SmartTvFeatureConfig
import dk.soltanex.features.domain.CommonFeatureConfig
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The featureFlagsModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val featureFlagsModule = module {
    // KoinDefinitionFactory case 21.
    single<FeatureStore> {
        // Every feature config is an object subclass of the sealed config types.
        @Suppress("UNCHECKED_CAST")
        val commonConfigs =
            CommonFeatureConfig::class.sealedSubclasses.map { it.objectInstance as CommonFeatureConfig<Any> }
        @Suppress("UNCHECKED_CAST")
        val smartTvConfigs =
            SmartTvFeatureConfig::class.sealedSubclasses.map { it.objectInstance as SmartTvFeatureConfig<Any> }
        // SmartTv configs come before common ones in the list passed to the repository.
        val configIds = smartTvConfigs + commonConfigs
        FeatureConfigRepository(
            configIds,
            FeatureConfigStorage(
                androidContext(),
            ),
        )
    }

    single<FeatureFlags> { DeviceFeatureFlags(androidContext()) }

    single<FeatureToggles> { DefaultFeatureToggles() }
}
