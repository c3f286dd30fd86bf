package unnamed

import dk.torletro.ott.leanback.support.GoogleSignInDetector
import dk.torletro.ott.leanback.support.LauncherSupportInfoRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The updateModule that LeanbackApplication starts.
 */
val updateModule = module {
    // The main screen's app-upgrade and onboarding options (MinimumVersionCode, NewNavigationApi).
    single<AppUpgradeDataSource> { FeatureConfigUpgradeSource(get()) }

    // The main screen's sign-in notification source.
    single<LoginNotificationDataSource> { SessionLoginNotificationSource(get()) }

    // ModuleLambdaDispatcher case 7 (KoinDefinitions2 case 5): with the FeatureFlags flag on the support
    // app's information (a new AesCipher each time), otherwise it is only given to the launcher app.
    ModuleLambdaDispatcher(7).invoke(this)

    // The main screen's device and network event log (MainActivityViewModel.onResumed).
    single<EventLogRepository> { EmpEventLogRepository() }

    // KoinDefinitionFactory case 9: what LauncherContentProvider answers the support app with.
    single { GoogleSignInDetector(get(), get()) }
    single<LauncherSupportInfoRepository> { KoinDefinitionFactory(9)(this, it) as LauncherSupportInfoRepositoryImpl }
}
