package unnamed

import android.content.DialogInterface
import dk.torletro.ott.leanback.browse.myaccount.LogoutFragmentDialog

/** The log-out dialog's positive button: runs the confirmation the dialog was given. */
internal class LogoutConfirmListener(private val dialog: LogoutFragmentDialog) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) {
        dialog.argsFactory()
    }
}

/** A negative button that only closes its dialog. */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, which: Int) {
        d.dismiss()
    }
}

/** Posted when the user confirms log out in My account. */
object LogoutEvent : TrackingEvent
