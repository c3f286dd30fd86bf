package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import dk.torletro.ott.leanback.ui.InfoDialogFragment

/**
 * Shows a title and a message in the app's info dialog over the current screen, e.g. why a
 * synopsis' content can't be played (geo-blocked, not in archive, subscription required).
 */
class InfoDialogHelper {

    /**
     * The dialog goes into the container of the manager's primary navigation fragment; without
     * one nothing is shown.
     */
    fun showDialog(context: Activity, fragmentManager: FragmentManager, title: String, message: String) {
        fragmentManager.primaryNavigationFragment?.let { current ->
            InfoDialogFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(
                            InfoDialogFragment.ScreenArgs::class.java.name,
                            InfoDialogFragment.ScreenArgs(header = title, description = message)
                        )
                    }
                }
                .addToManager(fragmentManager, current.id)
        }
    }
}
