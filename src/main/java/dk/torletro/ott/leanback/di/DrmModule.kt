@file:JvmName("DrmModule")

package dk.torletro.ott.leanback.di

import android.content.SharedPreferences
import android.net.ConnectivityManager
import dk.soltanex.common.drm.DrmService
import dk.soltanex.drm.TorletroDrmClientRepo
import org.koin.dsl.module
import unnamed.AccountSource
import unnamed.CrashReporter2
import unnamed.DeviceApi
import unnamed.FeatureToggles

/**
 * Koin `single` builds one TorletroDrmClientRepo per container, so all consumers share its state.
 * Errors it reports are forwarded to CrashReporter2.e.
 */
val drmModule = module {
    single {
        TorletroDrmClientRepo(
            featureToggles = get<FeatureToggles>(),
            drmService = get<DrmService>(),
            accountSource = get<AccountSource>(),
            sharedPrefs = get<SharedPreferences>(),
            connectivityManager = get<ConnectivityManager>(),
            deviceApi = get<DeviceApi>(),
            onError = CrashReporter2.Companion::e
        )
    }
}
