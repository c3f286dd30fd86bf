package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/** Back on a dialog fragment added to the back stack closes it. */
class BackPressCallback(private val fragment: Fragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.parentFragmentManager.popBackStack()
    }
}
