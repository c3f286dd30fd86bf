/*
 * Shows a guided-step screen with only a please-wait title and no choices while a recording is
 * deleted. A custom actions stylist supplies the record_delete_loading layout for each action
 * item. One disabled, unfocusable, info-only action is added so that this layout is shown without
 * anything the user can select. It uses the same theme as DeleteRecordFragment.
 */
package dk.torletro.ott.leanback.api.recordings

import android.os.Bundle

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.BaseGuidedStepSupportFragment

/**
 * Loading user feedback for when the record is being deleted.
 */
class DeleteRecordLoading : BaseGuidedStepSupportFragment() {

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
                getString(R.string.record_delete_please_wait),
                null,
                null,
                null
        )
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        // Only the item layout changes; all other behaviour comes from the default
        // GuidedActionsStylist.
        return object : GuidedActionsStylist() {
            override fun onProvideItemLayoutId(): Int {
                return R.layout.record_delete_loading
            }
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // This action has no id or title because it only exists to display the loading layout.
        val loadingIndicator = GuidedAction.Builder(context)
                .focusable(false)
                .enabled(false)
                .infoOnly(true)
                .build()
        actions += loadingIndicator
    }

    override fun onProvideTheme(): Int {
        return R.style.AppTheme_DeleteRecordingTheme
    }
}
