/*
 * Shows the subscription list as a Compose screen and wires the user's choices back to the host.
 * The view model is built through Koin with a select callback, a logout callback and the app
 * version name. Both callbacks go through subscriptionClicked with the starting point read from
 * the arguments. That method tracks an analytics event, finishes the activity and passes the
 * chosen id to the navigator callback.
 */
package dk.torletro.subscriptions.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import dk.torletro.subscriptions.SubscriptionUiInteractor
import dk.torletro.subscriptions.SubscriptionUiInteractor.StartingPoint
import unnamed.SubscriptionNavigator
import dk.torletro.tracking.mixpanel.events.SelectTvSubscriptionEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.CatalogRepository
import unnamed.Logger3
import unnamed.TokenSource

class SubscriptionsFragment : Fragment() {

    private val subscriptionUiInteractor: SubscriptionUiInteractor by inject()
    private val screenActions: CatalogRepository by inject()
    private val logoutUseCase: TokenSource by inject()
    private val analyticsTracker: Logger3 by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument, or one that is not a StartingPoint, gives null, and later selections
        // then send no tracking event.
        val startingPoint = arguments?.getSerializable("STARTING_POINT_KEY") as? StartingPoint
        // Koin receives the parameters by position: select callback, logout callback, then version
        // name. This matches the first three constructor arguments of SubscriptionsViewModel.
        val viewModel by viewModel<SubscriptionsViewModel> {
            buildViewModelParams(startingPoint, this@SubscriptionsFragment)
        }

        return ComposeView(requireContext()).apply {
            setContent {
                SubscriptionsScreen(viewModel, screenActions)
            }
        }
    }

    /**
     * The version name is empty when the fragment has no context or the package reports no
     * versionName.
     */
    private fun buildViewModelParams(startingPoint: StartingPoint?, fragment: SubscriptionsFragment) =
        parametersOf(
            { id: String -> subscriptionClicked(startingPoint, fragment, id) },
            {
                subscriptionClicked(startingPoint, fragment, "")
                // Logout runs in a new main-thread scope rather than the fragment's lifecycle
                // scope, so finishing the activity does not cancel it.
                MainScope().launch { fragment.logoutUseCase.logout() }
                fragment.activity?.finish()
            },
            fragment.context
                ?.let { context ->
                    context.packageManager.getPackageInfo(context.packageName, 0)
                }?.versionName.orEmpty(),
        )

    companion object {
        const val DEFAULT_POSITION = 0

        private fun subscriptionClicked(
            startingPoint: StartingPoint?,
            fragment: SubscriptionsFragment,
            id: String
        ) {
            with(fragment) {
                startingPoint?.let {
                    // The when covers both StartingPoint values and maps each to the tracking
                    // value of the same name.
                    val trackingStartingPoint = when (startingPoint) {
                        StartingPoint.LOGIN -> SelectTvSubscriptionEvent.SelectTvSubscriptionStartingPoint.LOGIN
                        StartingPoint.SETTINGS -> SelectTvSubscriptionEvent.SelectTvSubscriptionStartingPoint.SETTINGS
                    }
                    analyticsTracker.track(SelectTvSubscriptionEvent(trackingStartingPoint))
                }
                // The activity finishes before the id is forwarded. If the navigator callback is
                // null, nothing is forwarded.
                activity?.finish()
                (subscriptionUiInteractor as SubscriptionNavigator).callback?.invoke(id)
            }
        }
    }
}
