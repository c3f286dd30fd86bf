/*
 * Yes/no dialog whose title and message come from its fragment arguments and whose positive action
 * finishes the host activity.
 */
package unnamed

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.ui.dialog.YesNoDialogFragment

class ConfirmDialogFragment : YesNoDialogFragment() {

    /**
     * Throws when the "INTENT_KEY_TITLE" argument is absent, so the caller must set it before the
     * dialog reads it.
     */
    override val title: String
        get() = requireArguments().getString("INTENT_KEY_TITLE") ?: throw IllegalArgumentException("Missing dialog title")

    override val message: String
        get() = requireArguments().getString("INTENT_KEY_MESSAGE") ?: throw IllegalArgumentException("Missing dialog message")

    override val negativeButtonText: String
        get() = requireContext().getString(R.string.GlobalActionNo)

    override val positiveButtonText: String
        get() = requireContext().getString(R.string.GlobalActionYes)

    /**
     * Finishes the whole activity, not just the dialog.
     */
    override fun onAction() {
        requireActivity().finish()
    }
}
