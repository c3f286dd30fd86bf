/*
 * A one-button dialog that reads its header and description from a ScreenArgs parcelable in its
 * arguments, keyed by that class's fully qualified name. It offers only OK, hides the header
 * button, and closes by popping the back stack.
 */
package dk.torletro.ott.leanback.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import kotlinx.parcelize.Parcelize

class InfoDialogFragment : ActionDialogFragment() {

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

        val b = arguments ?: error("Missing expected arguments")

        // This must be set here, before onViewCreated reads header and description through the
        // lateinit args; a missing entry throws IllegalStateException.
        args = checkNotNull(b.getParcelable(ScreenArgs::class.java.name)) {
            "Arguments bundle does not contain screen arguments, key: ${ScreenArgs::class.java.name}"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActions(listOf(OkAction))
    }

    override fun onActionClicked(action: Action) {
        parentFragmentManager.popBackStack()
    }

    override fun shouldShowButton(): Boolean = false
}
