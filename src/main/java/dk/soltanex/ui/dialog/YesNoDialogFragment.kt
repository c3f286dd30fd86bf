/*
 * Builds a cancelable, full-screen confirmation dialog from a required title and optional message
 * and button labels that subclasses override. onCreateDialog removes the title bar and lets
 * touches outside or back cancel it. onCreateView inflates the action layout and binds an
 * ActionDialogModel. onStart then stretches the window to match the screen with a transparent
 * background. Both buttons dismiss the dialog, and only the positive one goes on to call onAction.
 * The lifecycle methods are final, so a subclass can change behaviour only through these
 * properties and onAction.
 */
package dk.soltanex.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import dk.soltanex.epg.api.torletro.R
import unnamed.ActionDialogBinding
import unnamed.ActionDialogModel
import unnamed.BaseDialogFragment

abstract class YesNoDialogFragment : BaseDialogFragment() {
    
    abstract val title: String

    open val message: String? get() = null

    open val positiveButtonText: String? get() = null

    open val negativeButtonText: String? get() = null

    open fun onAction() {
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ActionDialogBinding.inflate(
            inflater,
            container,
            false
        )

        // LinkMovementMethod makes links inside the title text respond to clicks.
        binding.actionTitle.movementMethod = LinkMovementMethod()
        
        // Null labels fall back to the localized yes and no strings. The positive action dismisses
        // before onAction, so the dialog is already closed when onAction runs, even if it throws.
        binding.setViewModel(ActionDialogModel(
            title = title,
            message = message,
            negativeButtonText = negativeButtonText ?: requireContext().getString(R.string.GlobalActionNo),
            positiveButtonText = positiveButtonText ?: requireContext().getString(R.string.GlobalActionYes),
            onNegativeButtonAction = {
                checkNotNull(dialog).dismiss()
            },
            onPositiveButtonAction = {
                checkNotNull(dialog).dismiss()
                onAction()
            }
        ))
        return binding.root
    }

    final override fun onStart() {
        super.onStart()
        // The dialog and its window must exist by onStart; checkNotNull throws
        // IllegalStateException if either is null.
        val window = checkNotNull(checkNotNull(dialog).window)
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
