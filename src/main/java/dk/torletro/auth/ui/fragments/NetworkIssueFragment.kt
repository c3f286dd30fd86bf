/*
 * Shows a fullscreen network-problem dialog whose retry button reports back to the caller.
 * onCreateView inflates the layout, checks each required child view and keeps them in a binding
 * that lives until onDestroyView. onStart makes cancelling dismiss the dialog and stretches the
 * card over the root, and onViewCreated focuses and wires the buttons. Retry posts RESULT_RETRY
 * under the NETWORK_ISSUE_DIALOG key through setDialogResult and then dismisses.
 */
package dk.torletro.auth.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import dk.soltanex.epg.api.torletro.R
import unnamed.BaseDialogFragment
import unnamed.DialogUtils
import unnamed.RootViewBinding

class NetworkIssueFragment : BaseDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! calls rely on that
     * window.
     */
    private var binding: RootViewBinding? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_network_issue, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.dialog_card
        val dialogCard = ViewBindings.findChildViewById<CardView>(view, R.id.dialog_card)
        // Each lookup first moves missingId to the view it is about to check; e.g. if only
        // title_text is absent, the exception names title_text.
        if (dialogCard != null) {
            missingId = R.id.message_text
            val messageText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.message_text)
            if (messageText != null) {
                missingId = R.id.retryButton
                val retryButton = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.retryButton)
                if (retryButton != null) {
                    missingId = R.id.subtitle_text
                    val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subtitle_text)
                    if (subtitleText != null) {
                        missingId = R.id.title_text
                        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
                        if (titleText != null) {
                            // The root is built from this ConstraintLayout, which is why the cast
                            // in onStart succeeds.
                            val root = view as ConstraintLayout
                            binding = RootViewBinding(root, dialogCard, messageText, retryButton, subtitleText, titleText)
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
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // A cancelled dialog is dismissed without posting any result, so listeners hear nothing in
        // that case.
        dialog?.setOnCancelListener { dismiss() }
        DialogUtils.makeDialogFullscreen(this)
        val root = binding!!.root as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        // A percent width and height of 1.0 make the card span the whole root after the dialog is
        // made fullscreen.
        constraintSet.constrainPercentWidth(R.id.dialog_card, 1.0f)
        constraintSet.getConstraint(R.id.dialog_card).layout.heightPercent = 1.0f
        constraintSet.applyTo(root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Retry gets initial focus, so it is the default target for key input.
        binding!!.retryButton.requestFocus()
        binding!!.retryButton.setOnClickListener { setDialogResult(RESULT_RETRY) }
        binding!!.cancel.setOnClickListener { dismiss() }
    }

    /** Posts [result] to the login screen listening under NETWORK_ISSUE_DIALOG, then closes. */
    private fun setDialogResult(result: Int) {
        // The androidx extension sends through parentFragmentManager; for retry, the bundle holds
        // RESULT = 0.
        setFragmentResult("NETWORK_ISSUE_DIALOG", bundleOf("RESULT" to result))
        dismiss()
    }

    companion object {
        /**
         * The only result value defined here, so a listener reading RESULT sees 0 for a retry.
         */
        const val RESULT_RETRY = 0
    }
}
