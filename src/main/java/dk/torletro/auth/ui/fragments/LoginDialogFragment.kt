/*
 * Shows a two-button confirmation dialog and reports which button was pressed. onCreateView
 * inflates the layout, checks each required child view and keeps them in a binding that lives
 * until onDestroyView. onStart stretches the card to fill the dialog, and onViewCreated applies
 * texts from the arguments and wires the buttons. Each button posts a result to the parent
 * fragment manager under its own request key and then dismisses. LoginDialogNavigator is the
 * caller's side: it registers callbacks under those two keys first, then navigates with arguments
 * naming four string resources.
 */
package dk.torletro.auth.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import dk.soltanex.epg.api.torletro.R
import unnamed.BaseDialogFragment
import unnamed.DialogUtils
import unnamed.LoginDialogBinding
import unnamed.setResultListener

class LoginDialogFragment : BaseDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes it is
     * called inside that window.
     */
    private var binding: LoginDialogBinding? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_login_dialog, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.dialog_card
        val dialogCard = ViewBindings.findChildViewById<CardView>(view, R.id.dialog_card)
        // Views are checked one at a time, and missingId moves forward before each lookup; e.g. if
        // dialog_card and dialog_button_no exist but dialog_button_yes does not, the nesting stops
        // there and the exception names dialog_button_yes.
        if (dialogCard != null) {
            missingId = R.id.dialog_button_no
            val dialogButtonNo = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.dialog_button_no)
            if (dialogButtonNo != null) {
                missingId = R.id.dialog_button_yes
                val dialogButtonYes = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.dialog_button_yes)
                if (dialogButtonYes != null) {
                    missingId = R.id.dialog_subtitle
                    val dialogSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.dialog_subtitle)
                    if (dialogSubtitle != null) {
                        missingId = R.id.dialogTitle
                        val dialogTitle = ViewBindings.findChildViewById<TextView>(view, R.id.dialogTitle)
                        if (dialogTitle != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException instead of the missing-view error.
                            val root = view as ConstraintLayout
                            binding = LoginDialogBinding(root, dialogCard, dialogButtonNo, dialogButtonYes, dialogSubtitle, dialogTitle)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        DialogUtils.makeDialogFullscreen(this)
        val root = binding!!.root
        // Runs after makeDialogFullscreen; a percent width and height of 1.0 stretch the card over
        // the whole root.
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        constraintSet.constrainPercentWidth(R.id.dialog_card, 1.0f)
        constraintSet.getConstraint(R.id.dialog_card).layout.heightPercent = 1.0f
        constraintSet.applyTo(root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Focus starts on the positive button, so it is the default target for key input.
        binding!!.dialogButtonYes.requestFocus()
        binding!!.dialogButtonNo.setOnClickListener {
            // The payload is always DEFAULT_VALUE, so listeners can tell the buttons apart only by
            // request key.
            parentFragmentManager.setFragmentResult(
                "LOGIN_DIALOG_NEGATIVE_BUTTON",
                bundleOf("KEY" to DEFAULT_VALUE)
            )
            dismiss()
        }
        binding!!.dialogButtonYes.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                "LOGIN_DIALOG_POSITIVE_BUTTON",
                bundleOf("KEY" to DEFAULT_VALUE)
            )
            dismiss()
        }

        // Without arguments the texts from the layout stay; with arguments, each key is read as a
        // string resource id, in the form LoginDialogNavigator supplies.
        arguments?.let {
            binding!!.dialogTitle.setText(it.getInt("KEY_TITLE_TEXT"))
            binding!!.dialogSubtitle.setText(it.getInt("KEY_SUBTITLE_TEXT"))
            binding!!.dialogButtonYes.setText(it.getInt("KEY_POSITIVE_BUTTON_TEXT"))
            binding!!.dialogButtonNo.setText(it.getInt("KEY_NEGATIVE_BUTTON_TEXT"))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    object LoginDialogNavigator {
        @JvmStatic
        fun showLoginDialog(fragment: Fragment,
                            onPositiveButtonClicked: () -> Unit,
                            onNegativeButtonClicked: () -> Unit) {

            // Both callbacks are registered before navigating, so they are in place before the
            // dialog can post a result; each runs only for its own key.
            fragment.setResultListener("LOGIN_DIALOG_POSITIVE_BUTTON") {
                onPositiveButtonClicked.invoke()
            }

            fragment.setResultListener("LOGIN_DIALOG_NEGATIVE_BUTTON") {
                onNegativeButtonClicked.invoke()
            }

            val navController = NavHostFragment.findNavController(fragment)
            // These resource ids are read back in onViewCreated with getInt under the same keys.
            val args = bundleOf(
                    "KEY_TITLE_TEXT" to R.string.LoginFailedGenericTitle,
                    "KEY_SUBTITLE_TEXT" to R.string.LoginFailedGenericSubtitle,
                    "KEY_POSITIVE_BUTTON_TEXT" to R.string.GlobalActionOk,
                    "KEY_NEGATIVE_BUTTON_TEXT" to R.string.GlobalActionCancel,
            )
            navController.navigate(R.id.action_generic_error_dialog, args, null)
        }
    }
}
