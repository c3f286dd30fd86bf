package dk.torletro.developerMode.ui

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import dk.torletro.developerMode.InternalDeveloperModeManager
import org.koin.android.ext.android.inject
import unnamed.DebugInfoScreen
import unnamed.ServiceStore

class DeveloperModeFragment : Fragment() {

    /**
     * Resolved from Koin on first access.
     */
    private val manager by inject<ServiceStore>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Throws ClassCastException if the bound ServiceStore is not an
                // InternalDeveloperModeManager.
                // The screen lists EndPointEnv's entries itself and shows the full device id
                // (ANDROID_ID, whose first eight characters are the short id).
                DebugInfoScreen(
                    debugSettings = manager as InternalDeveloperModeManager,
                    deviceId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID) ?: "",
                )
            }
        }
}
