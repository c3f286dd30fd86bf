/*
 * Shows a two-button confirmation dialog whose title, message and button labels come from a
 * parcelable args object stored in the fragment's arguments bundle under that class's name.
 * onCreate reads the args, so onCreateDialog depends on onCreate having run first.
 */
package dk.torletro.ott.leanback.browse.myaccount

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.BaseDialogFragment
import unnamed.CancelClickListener
import unnamed.LogoutConfirmListener

internal class LogoutFragmentDialog : BaseDialogFragment() {

    var argsFactory: () -> Unit = {}
    private lateinit var args: LogoutScreenArgs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both checks throw IllegalStateException when the arguments or the args entry are
        // missing, so a caller must set the arguments before the dialog is shown.
        val bundle = checkNotNull(arguments) { "Missing expected arguments" }
        args = checkNotNull(bundle.getParcelable<LogoutScreenArgs>(LogoutScreenArgs::class.java.name)) {
            "Arguments bundle does not contain screen arguments, key: ${LogoutScreenArgs::class.java.name}"
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setTitle(args.title)
            .setMessage(args.description)
            .setNegativeButton(args.negativeText, CancelClickListener())
            .setPositiveButton(args.positiveText, LogoutConfirmListener(this))
            .create()
    }

    @Parcelize
    data class LogoutScreenArgs(val title: String, val description: String, val positiveText: String, val negativeText: String) : Parcelable

}
