package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The deviceModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val deviceModule = module {
    single<DeviceInfoProvider> { AndroidDeviceInfoProvider(androidContext()) }

    single { DeviceInfo(androidContext()) }

    single<CatalogRepository> { DeviceCatalogRepository(androidContext()) }

    // The device id and uid LoadUserDataUseCase reports with.
    single<DeviceIdProvider> { AndroidDeviceIdProvider(androidContext()) }
}
