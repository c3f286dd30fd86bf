/*
 * Hosts the app's navigation. onCreate chooses where the nav graph starts: at the root when the
 * launch intent asks for login, or otherwise at the destination the view model picks. It then acts
 * on login and onboarding requests carried in the destination extra, and each new intent goes
 * through the same handling plus cast-launch and all-apps actions. The view model's lifecycle
 * observer is registered before the graph is set. On every resume, the shared player controller
 * gets a fresh core before the view model is asked to show or dismiss notices.
 */
package dk.torletro.ott.leanback.main

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.navigation.NavOptions
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.main.MainNavFragment
import dk.torletro.auth.login.LoginMethod
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.mediaplayer.exoplayer.ExoPlayerCore
import dk.torletro.ott.leanback.core.app.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CastLaunchHandler
import unnamed.FeatureFlags
import unnamed.LifecycleProvider
import unnamed.DefaultNavOptions
import unnamed.findNavController

class MainActivity : BaseActivity(R.layout.activity_main), LifecycleProvider {

    private val featureFlags: FeatureFlags by inject()

    val viewModel: MainActivityViewModel by viewModel()

    /**
     * Navigates to the limited-input login deep link only when the destination extra equals
     * "Login". The extra is removed first, so handling the same intent object again does not
     * navigate a second time.
     */
    private fun handleLoginDeepLink(intent: Intent?) {
        if (intent?.getStringExtra(KEY_NAV_DESTINATION) == LOGIN_DESTINATION) {
            intent?.removeExtra(KEY_NAV_DESTINATION)
            findNavController().navigate(LoginMethod.LIMITED_INPUT.loginDeepLink(applicationContext))
        }
    }

    /**
     * Opens the onboarding slider with NavigationTipsFlag set to true, then stores Onboarding_flag
     * as true. From then on, the view model's onboarding collector skips showing its notification.
     */
    private fun handleOnboardingDeepLink(intent: Intent?) {
        if (intent?.getStringExtra(KEY_NAV_DESTINATION) == OnBoarding_Destination) {
            intent?.removeExtra(KEY_NAV_DESTINATION)
            findNavController().navigate(R.id.OnBoardingSliderFragment, Bundle().apply { putBoolean("NavigationTipsFlag", true) }, DefaultNavOptions.options)
            viewModel.preferences.edit { putBoolean(Onboarding_flag, true) }
        }
    }

    /**
     * Rebuilds the graph from main_nav with the splash as the start destination. When the user is
     * elsewhere, it navigates to the splash and pops everything up to and including the graph, so
     * the splash is left as the only entry.
     */
    override fun navigateToHome() {
        val navController = findNavController()
        val navGraph = navController.navInflater.inflate(R.navigation.main_nav)
        navGraph.setStartDestination(R.id.splashFragment)
        navController.graph = navGraph
        // A graph equal to the one set (one that started at the splash) leaves the back stack as it
        // is, so there the back stack starts over at the splash as well.
        if (navController.currentDestination?.id != R.id.splashFragment) {
            navController.navigate(R.id.splashFragment, null, NavOptions.Builder().setPopUpTo(navGraph.id, true).build())
        }
    }

    override fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * Passes the result on to every child fragment of the nav host. If the nav host fragment is
     * not found, nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission is requested, with request code 0, only when the flag is on and the
        // permission is not yet granted.
        if (featureFlags.isEnabled &&
            ContextCompat.checkSelfPermission(
                this,
                TEAMVIEWER_TRIGGER_PERMISSION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(TEAMVIEWER_TRIGGER_PERMISSION),
                0,
            )
        }
        lifecycle.addObserver(viewModel.lifecycleObserver)
        // A login request starts the graph at the root, so the login deep link opened by
        // handleLoginDeepLink sits on top of the root. Any other intent, including a null one,
        // uses the view model's start destination.
        intent?.takeIf { it.getStringExtra(KEY_NAV_DESTINATION) == LOGIN_DESTINATION }
            ?.let {
                val navController = findNavController()
                val navGraph = navController.navInflater.inflate(R.navigation.main_nav)
                navGraph.setStartDestination(R.id.rootFragment)
                navController.graph = navGraph
            } ?: run {
            val navController = findNavController()
            val navGraph = navController.navInflater.inflate(R.navigation.main_nav)
            navGraph.setStartDestination(viewModel.getInitialDestination())
            navController.graph = navGraph
        }
        handleLoginDeepLink(intent)
        handleOnboardingDeepLink(intent)
    }

    /**
     * The graph is kept here. The deep-link handlers read the intent passed in, not the activity's
     * original one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent?.action == LAUNCH_ACTION) {
            CastLaunchHandler.startCast()
        } else if (intent?.action == Intent.ACTION_ALL_APPS) {
            // Pops back to the root while keeping it, then selects EXTERNAL_APPS in the primary
            // menu of the first MainNavFragment inside the nav host.
            findNavController().popBackStack(R.id.rootFragment, false)
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull {
                (it is MainNavFragment)
            }?.let {
                (it as? MainNavFragment)?.binding?.primaryMenuView?.setSelected("EXTERNAL_APPS", null)
            }
        }
        handleLoginDeepLink(intent)
        handleOnboardingDeepLink(intent)
    }

    override fun onResume() {
        super.onResume()
        // Release the current player and replace it with a fresh core
        val controller = playerViewModel
        controller.core.resetPlayer()
        controller.core.releasePlayer()
        // The new core reuses the controller's context, configurator and loggers. Its callback
        // writes each player state back onto the controller.
        controller.core = ExoPlayerCore(controller.context, controller.playbackConfigurator, controller.errorsLogger, controller.errorReporter) { playerState ->
            controller.playerState = playerState
        }
        viewModel.showOSUpgradeWarningOnce()
        viewModel.showOnboardingNotificationIfNeeded()
        viewModel.dismissOnboardingNotificationIfNeeded()
    }

    /**
     * Resolved lazily through Koin, so the controller is first fetched in onResume.
     */
    private val playerViewModel: ExoPlayerController by inject()

    companion object {
        const val LOGIN_DESTINATION = "Login"
        const val KEY_NAV_DESTINATION = "KEY_NAV_DESTINATION"
        const val OnBoarding_Destination = "OnBoarding"
        const val Onboarding_flag = "Onboarding_flag"
        const val TEAMVIEWER_TRIGGER_PERMISSION = "dk.torletro.androidtv.support.TRIGGER_PERMISSION"
        const val LAUNCH_ACTION = "com.google.android.gms.cast.tv.action.LAUNCH"
        const val DEFAULT_INDEX = 0
    }
}

/**
 * Reads the login method's deep link from a string resource and parses it as a Uri. IP has no
 * screen and throws IllegalStateException, so only LIMITED_INPUT and DELEGATED can be mapped.
 */
private fun LoginMethod.loginDeepLink(context: Context): Uri = when (this) {
    LoginMethod.LIMITED_INPUT -> context.getString(R.string.LoginLimitedInputDeeplink)
    LoginMethod.DELEGATED -> context.getString(R.string.LoginDelegatedInputDeeplink)
    LoginMethod.IP -> throw IllegalStateException("No UI exists for IP login!")
}.let { Uri.parse(it) }
