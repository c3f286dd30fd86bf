/*
 * Shows the in-home screen in Compose, passing it the injected catalog repository and a view model
 * built from four localized strings and a back callback. The callback is a companion function. It
 * reaches the fragment through a static weak reference, which is refreshed each time the view is
 * created, and then finishes the host activity.
 */
package dk.torletro.home.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import dk.soltanex.epg.api.torletro.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.CatalogRepository
import unnamed.InHomeScreen
import org.koin.core.parameter.parametersOf

class InHomeFragment : Fragment() {

    private val settingsStore: CatalogRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is set before the view model is built so the navigateBack callback finds this
        // fragment, and the weak reference does not keep a destroyed fragment alive.
        currentFragment = WeakReference(this)
        // Koin hands these values to the view model by position. A string is null if the fragment
        // has no context.
        val viewModel: InHomeViewModel by viewModel {
            parametersOf(
                context?.getString(R.string.SettingsInHomeSetPrimaryFailedDeviceNotRegistered),
                context?.getString(R.string.SettingsInHomeSetPrimaryConfirmationTitle),
                context?.getString(R.string.SettingsInHomeChangePrimaryConfirmationDescription),
                context?.getString(R.string.SettingsInHomeSetPrimaryConfirmationDescription),
                Companion::navigateBack,
            )
        }

        return ComposeView(requireContext()).apply {
            setContent {
                InHomeScreen(
                    viewModel,
                    settingsStore,
                )
            }
        }
    }

    private fun backNavigation() {
        activity?.finish()
    }

    companion object {
        private var currentFragment: WeakReference<InHomeFragment>? = null

        private fun navigateBack() {
            // Nothing happens if no view was ever created or the fragment was collected, and also
            // if the fragment has no activity.
            currentFragment?.get()?.backNavigation()
        }
    }
}
