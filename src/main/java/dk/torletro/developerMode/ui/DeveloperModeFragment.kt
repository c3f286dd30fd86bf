package dk.torletro.developerMode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import dk.torletro.developerMode.InternalDeveloperModeManager
import org.koin.android.ext.android.inject
import unnamed.DebugInfoScreen
import unnamed.EnvironmentProvider
import unnamed.ServiceStore

class DeveloperModeFragment : Fragment() {

    /**
     * Resolved from Koin on first access.
     */
    private val manager by inject<ServiceStore>()

    private val environmentProvider by inject<EnvironmentProvider>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Throws ClassCastException if the bound ServiceStore is not an
                // InternalDeveloperModeManager.
                DebugInfoScreen(
                    debugSettings = manager as InternalDeveloperModeManager,
                    availableEnvEntries = environmentProvider.environments(),
                )
            }
        }
}
