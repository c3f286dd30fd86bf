/*
 * Shows a leanback guided-step screen that asks whether to delete one recording, to delete its
 * whole series, or to cancel, and reports the choice to the hosting Context. newInstance stores
 * the title and the series flag in the arguments Bundle, and both onCreateGuidance and
 * onCreateActions read them back from there. onAttach must run before any click, because it sets
 * the listener that onGuidedActionClicked calls. Each action id is a Selection ordinal, which the
 * click handler maps back to a Selection.
 */
package dk.torletro.ott.leanback.api.recordings

import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.BaseGuidedStepSupportFragment

/**
 * This fragment shows a list of options which the user can select
 * or cancel.
 */
class DeleteRecordFragment : BaseGuidedStepSupportFragment() {

    /**
     * Set in onAttach by casting the host Context, so a host that does not implement the listener
     * fails there with a ClassCastException.
     */
    private lateinit var callback: DeleteRecordSelectionListener

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val title = arguments?.getString(TITLE) ?: ""
        val enableSeriesDeletion = arguments?.getBoolean(ENABLE_SERIES_DELETION) ?: false
        // Throws if the fragment is not attached.
        val context = context ?: throw RuntimeException()
        val guidanceTitle =
                if (enableSeriesDeletion) resources.getString(R.string.record_delete_series_title)
                else resources.getString(R.string.record_delete_single_title)
        val description =
                if (enableSeriesDeletion) resources.getString(R.string.record_delete_series_subtitle, title)
                else resources.getString(R.string.record_delete_single_subtitle, title)
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_delete)
        return GuidanceStylist.Guidance(guidanceTitle, description, null, icon)
    }

    /**
     * Actions are added in this order: delete single, delete series only when the flag is set,
     * then cancel.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        /* Delete single */
        val actionSingleDeletion = GuidedAction.Builder(context)
                .id(Selection.Single.ordinal.toLong())
                .title(getString(R.string.record_delete_single))
                .build()

        actions += actionSingleDeletion

        val enableSeriesDeletion = arguments?.getBoolean(ENABLE_SERIES_DELETION)
                ?: false
        /* Delete series */
        if (enableSeriesDeletion) {
            val actionSeriesDeletion = GuidedAction.Builder(context)
                    .id(Selection.Series.ordinal.toLong())
                    .title(getString(R.string.record_delete_series))
                    .build()

            actions += actionSeriesDeletion
        }

        /* Cancel */
        val actionCancel = GuidedAction.Builder(context)
                .id(Selection.None.ordinal.toLong())
                .title(getString(R.string.record_delete_cancel))
                .build()

        actions += actionCancel
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        // Matches the clicked id against Selection ordinals. A null action, or an id that matches
        // no ordinal, falls back to Selection.None, so it is reported the same way as cancel.
        val selection = Selection.values().firstOrNull {
            it.ordinal.toLong() == action?.id
        } ?: Selection.None
        callback.onActionSelected(selection)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as DeleteRecordSelectionListener
    }

    override fun onProvideTheme(): Int {
        return R.style.AppTheme_DeleteRecordingTheme
    }

    companion object {
        const val TITLE = "extra_title"
        const val ENABLE_SERIES_DELETION = "extra_series_deletion"

        @JvmStatic
        fun newInstance(title: String, enableSeriesDeletion: Boolean = false) = DeleteRecordFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putBoolean(ENABLE_SERIES_DELETION, enableSeriesDeletion)
            }
        }
    }


}
