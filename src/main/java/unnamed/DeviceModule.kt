package unnamed

import dk.torletro.device.api.DeviceRepositoryImpl
import dk.torletro.device.api.data.DeviceApiService
import dk.torletro.home.ui.fragment.InHomeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import retrofit2.Retrofit
import org.koin.dsl.module

/**
 * The deviceModule that LeanbackApplication starts.
 */
val deviceModule = module {
    single<DeviceInfoProvider> { AndroidDeviceInfoProvider(androidContext()) }

    single { DeviceInfo(androidContext()) }

    single<CatalogRepository> { DeviceCatalogRepository(androidContext()) }

    // The device id and uid LoadUserDataUseCase reports with.
    single<DeviceIdProvider> { AndroidDeviceIdProvider(androidContext()) }

    // ModuleLambdaDispatcher case 12: the device API on the shared Retrofit (KoinDefinitions2 case 10)
    // and its repository (ServiceDefinition case 11).
    ModuleLambdaDispatcher(12).invoke(this)
    // ServiceDefinition case 13: four texts and the close action come from the fragment.
    viewModel { ServiceDefinition(13)(this, it) as InHomeViewModel }
}
