/*
 * Hosts a Compose forced-logout screen in a fragment. onCreateView gets a ForceLogoutViewModel
 * from Koin, passing close as a parameter so that the view model can end the hosting activity, and
 * returns a ComposeView that shows ForceLogoutFragmentComposeView.
 */
package dk.torletro.ott.leanback.browse.forcelogout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import unnamed.ForceLogoutViewModel

class ForceLogoutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A delegated local that is resolved from Koin on first use, inside setContent.
        val viewModel: ForceLogoutViewModel by viewModel {
            parametersOf(::close)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                ForceLogoutFragmentComposeView(
                    forceLogoutViewModel = viewModel
                )
            }
        }
    }

    private fun close() {
        // If the fragment is detached, activity is null and nothing happens.
        activity?.finish()
    }

}
