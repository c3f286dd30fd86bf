package dk.torletro.ott.leanback.main

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dk.soltanex.common.drm.DrmClientRepository
import dk.soltanex.epg.api.torletro.R
import dk.torletro.connectivity.ConnectivityListener
import dk.torletro.connectivity.ConnectivityListener.NetworkStatus
import dk.torletro.ott.leanback.core.usecase.LoadUserDataUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import unnamed.AppUpgradeDataSource
import unnamed.AppUpgradeNotifier
import unnamed.ApplicationScope
import unnamed.EventLogRepository
import unnamed.FeatureFlags
import unnamed.LoginNotificationDataSource
import unnamed.NavigationRepository
import unnamed.NotificationDataSource
import unnamed.ResumedState
import unnamed.RouteCacheDataSource
import unnamed.ViewModelBase

class MainActivityViewModel(
    application: Application,
    private val applicationScope: ApplicationScope,
    private val featureToggles: FeatureFlags,
    private val navigationSource: NavigationRepository,
    private val fallbackNotifications: NotificationDataSource,
    private val eventLogger: EventLogRepository,
    private val gson: Gson,
    private val appUpgradeSource: AppUpgradeDataSource,
    private val loginNotifications: LoginNotificationDataSource,
    private val connectivityMonitor: ConnectivityListener,
    private val resumedState: ResumedState,
    private val loadUserData: LoadUserDataUseCase,
    private val drmRepository: DrmClientRepository,
    private val tombstoneSource: RouteCacheDataSource,
    private val upgradeNotifier: AppUpgradeNotifier,
    val preferences: SharedPreferences,
) : ViewModelBase(application) {

    var pendingFlag:Boolean?=null

    /**
     * targetState is STARTED after both ON_START and ON_PAUSE, so resumed is cleared on pause as
     * well as on start. RESUMED is reached only through ON_RESUME.
     */
    val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event.targetState) {
            Lifecycle.State.STARTED ->
                resumedState.setResumed(false)

            Lifecycle.State.RESUMED -> {
                resumedState.setResumed(true)
                onResumed()
                if (featureToggles.isEnabled) {
                    // The broadcast is limited to one package and to receivers holding the trigger
                    // permission. FLAG_INCLUDE_STOPPED_PACKAGES lets it reach that package even
                    // while it is stopped.
                    context.sendBroadcast(
                        Intent(
                            "dk.torletro.androidtv.support.ACTION_TRIGGER",
                        ).apply {
                            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                            setPackage("dk.torletro.androidtv.support")
                        },
                        MainActivity.TEAMVIEWER_TRIGGER_PERMISSION,
                    )
                }
            }

            else -> Unit
        }
    }

    init {
        collectTombstoneFlow()
        collectLoginNotificationFlow()
        collectFallbackNotificationFlow()
        collectAppUpgradeFlow()
        // The two conditions are exclusive: the network collector runs only with the flag off, and
        // the reboot delay is set only with it on.
        if(!featureToggles.isEnabled) { collectNetworkNotificationFlow() }
        if (featureToggles.isEnabled) {
            setSystemRebootDelay(application)
        }
    }

    private fun setSystemRebootDelay(application: Application) {
        Intent("com.commscope.notification.intent.action.SET_REBOOT_DELAY").apply {
            val duration = 3L
            // The delay is 3 hours, or 10,800,000 ms. It is sent to an explicit component.
            putExtra("delay", TimeUnit.HOURS.toMillis(duration))
            component =
                ComponentName("com.android.tv.settings", "com.android.tv.settings.SystemUpgradeNotificationReceiver")
        }.also {
            application.sendBroadcast(it)
        }
    }

    /**
     * With the flag on, splash is chosen only when no navigation is pending and the network is
     * connected right now, so an offline start goes straight to root. With the flag off, splash is
     * always chosen.
     */
    fun getInitialDestination(): Int = when (featureToggles.isEnabled) {
        true ->
            if (!navigationSource.hasPendingNavigation() && connectivityMonitor.getCurrentStatus() == NetworkStatus.Connected) {
                R.id.splashFragment
            } else {
                R.id.rootFragment
            }

        false -> R.id.splashFragment
    }

    fun showOSUpgradeWarningOnce() {
        // Runs only on API 34 (UPSIDE_DOWN_CAKE) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (featureToggles.isEnabled) {
                viewModelScope.launch(Dispatchers.IO) {
                    upgradeNotifier.showOSUpgradeWarningOnce(getApplicationLabel())
                }
            }
        }

    }

    private fun getApplicationLabel(): String = context.applicationInfo.labelRes.run { context.getString(this) }

    private fun collectNetworkNotificationFlow() {
        viewModelScope.launch {
            connectivityMonitor.getStatusFlow().collect {
                // Every status emission triggers the check. The notifier receives only the label,
                // not the status.
                upgradeNotifier.showNetworkNotificationIfNeeded(getApplicationLabel())
            }
        }
    }

    fun showOnboardingNotificationIfNeeded() {
        viewModelScope.launch {
            appUpgradeSource.appUpgradeFlow
                .filter { it != null }
                .collect {
                    // MainActivity sets this flag when it handles the onboarding deep link.
                    if (!preferences.getBoolean(MainActivity.Onboarding_flag, false)) {
                        upgradeNotifier.showOnboardingNotificationIfNeeded(getApplicationLabel())
                    }
                }
        }
    }

    fun dismissOnboardingNotificationIfNeeded() {
        viewModelScope.launch(Dispatchers.IO) {
            upgradeNotifier.dismissOnboardingNotificationIfNeeded(getApplicationLabel())
        }
    }

    private fun collectAppUpgradeFlow() {
        viewModelScope.launch {
            appUpgradeSource.appUpgradeFlow
                .filter { it != null }
                .collect { appUpgrade ->
                    appUpgradeSource.setFetched()
                    upgradeNotifier.checkAndUpgradeApp(appUpgrade, getApplicationLabel())
                }
        }
    }

    private fun collectTombstoneFlow() {
        viewModelScope.launch {
            tombstoneSource.tombstoneFlow
                .collect { tombstone ->
                    if (tombstone != null) {
                        // The data is loaded before setFetched, the reverse of the fallback
                        // collector's order. Null tombstones are ignored.
                        loadUserData.loadUserData(tombstone)
                        tombstoneSource.setFetched()
                    }
                }
        }
    }

    private fun collectLoginNotificationFlow() {
        viewModelScope.launch {
            loginNotifications.notificationFlow
                .collect {
                    if (it != null) {
                        loginNotifications.onNotificationFetched(it)
                    }
                }
        }
    }

    private fun onResumed() {
        viewModelScope.launch {
            // Runs on every resume. The event service starts only after loadUserData returns,
            // since both run in one coroutine.
            loadUserData.loadUserData()
            eventLogger.startServiceIfNeeded()
        }
    }

    private fun collectFallbackNotificationFlow() {
        viewModelScope.launch {
            fallbackNotifications.notificationFlow
                .collect {
                    if (it != null) {
                        fallbackNotifications.setFetched()
                        fallbackNotifications.onNotificationFetched(it)
                    }
                }
        }
    }

}
