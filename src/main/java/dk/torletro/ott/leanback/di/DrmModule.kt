@file:JvmName("DrmModule")

package dk.torletro.ott.leanback.di

import android.content.SharedPreferences
import android.net.ConnectivityManager
import dk.soltanex.common.drm.DrmClientRepository
import dk.soltanex.drm.TorletroDrmClientRepo
import org.koin.dsl.module
import unnamed.AppModuleDefinition
import unnamed.CrashReporter2
import unnamed.DeviceApi
import unnamed.DeviceInfo
import unnamed.FeatureToggles
import unnamed.SwitchingFunction

/**
 * Koin `single` builds one TorletroDrmClientRepo per container, so all consumers share its state.
 * Errors it reports are forwarded to CrashReporter2.e.
 */
val drmModule = module {
    // SwitchingFunction case 11: DrmService (BeanFactories case 21, the DRM token call on the shared ODP Retrofit)
    // and the repository (AppModuleDefinition case 16).
    SwitchingFunction(11).invoke(this)
}
