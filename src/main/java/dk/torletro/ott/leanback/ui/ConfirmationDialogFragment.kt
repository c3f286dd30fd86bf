/*
 * A Yes/Cancel dialog whose texts come from a ScreenArgs parcelable stored in the arguments bundle
 * under that class's fully qualified name. Both actions only pop the back stack, and what the
 * choice means is left to whoever set onActionSelected.
 */
package dk.torletro.ott.leanback.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import kotlinx.parcelize.Parcelize

class ConfirmationDialogFragment : ActionDialogFragment() {

    @Parcelize
    data class ScreenArgs(
        val header: String,
        val description: String
    ) : Parcelable

    private lateinit var args: ScreenArgs

    override val header: String
        get() = args.header

    override val description: String
        get() = args.description

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing ScreenArgs entry fail at once with IllegalStateException,
        // because header and description read args.
        val b = arguments ?: error("Missing expected arguments")

        args = checkNotNull(b.getParcelable(ScreenArgs::class.java.name)) {
            "Arguments bundle does not contain screen arguments, key: ${ScreenArgs::class.java.name}"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActions(listOf(YesAction, CancelAction))
    }

    override fun onActionClicked(action: Action) {
        parentFragmentManager.popBackStack()
    }
}
