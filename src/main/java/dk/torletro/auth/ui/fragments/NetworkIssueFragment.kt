package dk.torletro.auth.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import dk.soltanex.epg.api.torletro.R
import unnamed.BaseDialogFragment
import unnamed.DialogUtils
import unnamed.RootViewBinding
import unnamed.ViewUtils

class NetworkIssueFragment : BaseDialogFragment() {
    private var binding: RootViewBinding? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131624034, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = 2131427667
        val dialogCard = ViewUtils.findChildViewById(2131427667, view) as CardView?
        if (dialogCard != null) {
            missingId = 2131427962
            val messageText = ViewUtils.findChildViewById(2131427962, view) as AppCompatTextView?
            if (messageText != null) {
                missingId = R.id.retryButton
                val retryButton = ViewUtils.findChildViewById(R.id.retryButton, view) as AppCompatTextView?
                if (retryButton != null) {
                    missingId = 2131428299
                    val subtitleText = ViewUtils.findChildViewById(2131428299, view) as AppCompatTextView?
                    if (subtitleText != null) {
                        missingId = 2131428439
                        val titleText = ViewUtils.findChildViewById(2131428439, view) as AppCompatTextView?
                        if (titleText != null) {
                            // Throws ClassCastException unless the layout root is a
                            // ConstraintLayout.
                            val root = view as ConstraintLayout
                            binding = RootViewBinding(root, dialogCard, messageText, retryButton, subtitleText, titleText)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. missingId then names the first view the layout
        // lacks, since later ids are stored only after earlier views were found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Cancelling the dialog, for example with back, also goes through dismiss().
        dialog?.setOnCancelListener { dismiss() }
        DialogUtils.makeDialogFullscreen(this)
        // Requires the view from onCreateView. binding is null after onDestroyView, and the !!
        // would then throw.
        val root = binding!!.root
        val constraintSet = ConstraintSet()
        constraintSet.e(root)
        constraintSet.g(1.0f, 2131427667)
        constraintSet.j(2131427667).e.e0 = 1.0f
        constraintSet.b(root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Retry takes initial focus, so it is the default target of a key press.
        binding!!.retryButton.requestFocus()
        binding!!.retryButton.setOnClickListener { setDialogResult(RESULT_RETRY) }
        binding!!.cancel.setOnClickListener { dismiss() }
    }

    companion object {
        const val RESULT_RETRY = 0
    }
}
