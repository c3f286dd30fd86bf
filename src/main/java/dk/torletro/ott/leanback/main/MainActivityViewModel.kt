/*
 * Runs the main screen's background work. At construction it launches coroutines that collect
 * tombstone, login-notification, fallback-notification and app-upgrade flows. Depending on the
 * feature flag, it also either collects network status or broadcasts a reboot delay. All of these
 * live in viewModelScope until the view model is cleared. The activity attaches lifecycleObserver,
 * which turns toast collection on at resume and off at start and pause, and on resume refreshes
 * user data and starts the event service. The activity also asks for the graph's start destination
 * and calls the notification methods on each resume.
 */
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
import unnamed.NotificationManager
import unnamed.RouteCacheDataSource
import unnamed.ViewModelBase
import dk.torletro.ott.leanback.main.dismissOnboardingNotificationIfNeeded as dismissOnboardingNotification
import dk.torletro.ott.leanback.main.onResumed as refreshOnResume
import dk.torletro.ott.leanback.main.showOSUpgradeWarningOnce as showOSUpgradeWarning

class MainActivityViewModel(
    application: Application,
    val applicationScope: ApplicationScope,
    val featureToggles: FeatureFlags,
    private val navigationSource: NavigationRepository,
    val fallbackNotifications: NotificationDataSource,
    val eventLogger: EventLogRepository,
    val gson: Gson,
    private val appUpgradeSource: AppUpgradeDataSource,
    val loginNotifications: LoginNotificationDataSource,
    private val connectivityMonitor: ConnectivityListener,
    val resumedState: NotificationManager,
    val loadUserData: LoadUserDataUseCase,
    val drmRepository: DrmClientRepository,
    val tombstoneSource: RouteCacheDataSource,
    val upgradeNotifier: AppUpgradeNotifier,
    val preferences: SharedPreferences,
) : ViewModelBase(application) {

    var pendingFlag:Boolean?=null

    /**
     * targetState maps both ON_START and ON_PAUSE to STARTED and ON_RESUME to RESUMED. Toast
     * collection is therefore off after start and after pause and on at resume, while create, stop
     * and destroy fall to else.
     */
    val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event.targetState) {
            Lifecycle.State.STARTED ->
                resumedState.collectToastFlow(false)

            Lifecycle.State.RESUMED -> {
                resumedState.collectToastFlow(true)
                onResumed()
                if (featureToggles.isEnabled) {
                    // Sent only to that one package and only to receivers holding the trigger
                    // permission. FLAG_INCLUDE_STOPPED_PACKAGES lets it reach the package even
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

    /**
     * The two flag checks exclude each other. With the flag on, the reboot delay is sent and
     * network notices are not collected; with it off, only network notices are collected.
     */
    init {
        collectTombstoneFlow()
        collectLoginNotificationFlow()
        collectFallbackNotificationFlow()
        collectAppUpgradeFlow()
        if(!featureToggles.isEnabled) { collectNetworkNotificationFlow() }
        if (featureToggles.isEnabled) {
            setSystemRebootDelay(application)
        }
    }

    /**
     * Sends an explicit broadcast to the TV settings receiver named in the component. The delay
     * extra carries 3 hours, which becomes 10,800,000 ms.
     */
    private fun setSystemRebootDelay(application: Application) {
        Intent("com.commscope.notification.intent.action.SET_REBOOT_DELAY").apply {
            val duration = 3L
            putExtra("delay", TimeUnit.HOURS.toMillis(duration))
            component =
                ComponentName("com.android.tv.settings", "com.android.tv.settings.SystemUpgradeNotificationReceiver")
        }.also {
            application.sendBroadcast(it)
        }
    }

    /**
     * With the flag on, a returning launch with network Available starts at the splash, while a
     * first launch or any other status starts at the root. With the flag off, the start is always
     * the splash.
     */
    fun getInitialDestination(): Int = when (featureToggles.isEnabled) {
        true ->
            if (!navigationSource.isFirstLaunch() && connectivityMonitor.currentStatus() == NetworkStatus.Available) {
                R.id.splashFragment
            } else {
                R.id.rootFragment
            }

        false -> R.id.splashFragment
    }

    /**
     * Works only on API 34 and above with the flag on. The aliased package-level function runs on
     * the IO dispatcher.
     */
    fun showOSUpgradeWarningOnce() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (featureToggles.isEnabled) {
                viewModelScope.launch(Dispatchers.IO) {
                    showOSUpgradeWarning()
                }
            }
        }

    }

    private fun getApplicationLabel(): String = context.applicationInfo.labelRes.run { context.getString(this) }

    private fun collectNetworkNotificationFlow() {
        viewModelScope.launch {
            connectivityMonitor.statusFlow.collect {
                // Every status emission triggers the check.
                handleNetworkNotification(it)
            }
        }
    }

    /**
     * Each call launches one more collector of onboardingFlow, and null values are dropped. The
     * preference is read at each emission, so once the activity stores Onboarding_flag as true,
     * nothing more is shown. The inner call takes the emitted value, so it is not this method.
     */
    fun showOnboardingNotificationIfNeeded() {
        viewModelScope.launch {
            appUpgradeSource.onboardingFlow
                .filter { it != null }
                .collect {
                    if (!preferences.getBoolean(MainActivity.Onboarding_flag, false)) {
                        showOnboardingNotificationIfNeeded(it)
                    }
                }
        }
    }

    /**
     * The alias makes this call resolve to the imported package-level function, not to this
     * member, so the method does not call itself.
     */
    fun dismissOnboardingNotificationIfNeeded() {
        viewModelScope.launch(Dispatchers.IO) {
            dismissOnboardingNotification()
        }
    }

    /**
     * Each non-null upgrade is marked fetched before it is handled.
     */
    private fun collectAppUpgradeFlow() {
        viewModelScope.launch {
            appUpgradeSource.appUpgradeFlow
                .filter { it != null }
                .collect { appUpgrade ->
                    appUpgradeSource.setFetched()
                    handleAppUpgrade(appUpgrade)
                }
        }
    }

    private fun collectTombstoneFlow() {
        viewModelScope.launch {
            tombstoneSource.tombstoneFlow
                .collect { tombstone ->
                    if (tombstone != null) {
                        // The tombstone is handled before setFetched, the reverse of the fallback
                        // collector's order. Null tombstones are ignored.
                        handleTombstone(tombstone)
                        tombstoneSource.setFetched()
                    }
                }
        }
    }

    /**
     * Unlike the other collectors, this one never marks a notification as fetched.
     */
    private fun collectLoginNotificationFlow() {
        viewModelScope.launch {
            loginNotifications.notificationFlow
                .collect {
                    if (it != null) {
                        handleLoginNotification(it)
                    }
                }
        }
    }

    /**
     * Called from the observer on every resume event; each call starts a new coroutine.
     */
    private fun onResumed() {
        viewModelScope.launch {
            // Runs on every resume. The event service starts only after the user data is
            // refreshed, since both run in one coroutine.
            refreshOnResume()
            eventLogger.startServiceIfNeeded()
        }
    }

    /**
     * Non-null notifications are marked fetched first and handled after.
     */
    private fun collectFallbackNotificationFlow() {
        viewModelScope.launch {
            fallbackNotifications.notificationFlow
                .collect {
                    if (it != null) {
                        fallbackNotifications.setFetched()
                        handleFallbackNotification(it)
                    }
                }
        }
    }

}
