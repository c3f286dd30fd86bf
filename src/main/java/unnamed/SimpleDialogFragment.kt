package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import dk.torletro.auth.ui.fragments.NetworkIssueFragment

/** What a login dialog's result bundle ("RESULT") asks for. */
sealed class SimpleDialogAction {
    object Retry : SimpleDialogAction()
    object Dismiss : SimpleDialogAction()

    companion object {
        /** RESULT_RETRY is Retry; anything else (or no result) is Dismiss. */
        fun fromResultBundle(bundle: Bundle): SimpleDialogAction =
            if (bundle.getInt("RESULT", -1) == NetworkIssueFragment.RESULT_RETRY) Retry else Dismiss
    }
}

/** The login dialogs' result plumbing. */
object SimpleDialogFragment {
    /** Registers [listener] on [owner] for the dialog result posted under [requestKey]. */
    fun setFragmentResultListener(owner: Fragment, requestKey: String, listener: (String, Bundle) -> Unit) {
        owner.setFragmentResultListener(requestKey, listener)
    }
}
