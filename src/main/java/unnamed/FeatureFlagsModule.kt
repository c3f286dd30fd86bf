package unnamed

import android.os.Build
import com.configcat.Client
import com.configcat.fetch.ConfigFetcher
import dk.ralteza.settings.features.SmartTvFeatureConfig
import dk.soltanex.features.FeatureFlagsUpdateManager
import dk.soltanex.features.FeatureFlagsUpdateManagerImpl
import dk.soltanex.features.RemoteFeatureFlagsRefresher
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.soltanex.configcat.RemoteFeatureConfigConfigCatClient
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The featureFlagsModule that LeanbackApplication starts.
 */
val featureFlagsModule = module {
    // ModuleLambda case 7: the FeatureStore (KoinDefinitionFactory case 21), the remote configs from ConfigCat
    // (DefinitionFactory2 case 23) and the refresher (AppModuleDefinition case 17).
    ModuleLambda(7).invoke(this)

    single<FeatureFlags> { DeviceFeatureFlags(androidContext()) }

    single<FeatureToggles> { DefaultFeatureToggles() }

    // ModuleDefinitions: the manager sets FeatureFlagsUpdateManager.instance when it is built.
    single<FeatureFlagsUpdateManager> { ModuleDefinitions(10)(this, it) as FeatureFlagsUpdateManagerImpl }


    // The app's key is missing from the sources; the stand-in accepts any key.
    single(named("configCatSdkKey")) { "torletro-tv" }

    // Every known feature config is asked for, with the device's attributes. The SDK fetches with
    // the application's base client: the configs load before anyone signs in.
    single {
        RemoteFeatureConfigConfigCatClient(
            Client(ConfigFetcher(LeanbackApplication.getBaseOkHttpClientBuilder().build(), get(named("configCatSdkKey")))),
            get<FeatureStore>().getAll(),
            UserIdProviderImpl(get()),
            Build.VERSION.RELEASE,
            Build.MANUFACTURER,
            Build.MODEL,
            Build.DEVICE,
        )
    }
}
