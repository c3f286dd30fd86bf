package unnamed

import androidx.fragment.app.DialogFragment

/** Base of the app's dialog fragments (login, network issue, synopsis actions, log out). */
open class BaseDialogFragment : DialogFragment()
