/*
 * Fetches the user's lids off the main thread and chooses a route by how many come back. None
 * shows a no-access toast and closes. One opens the channel shop overview for that lid's
 * subscription directly. Two or more hand the list to a guided-step chooser. A failed fetch shows
 * a retry toast and closes. The coroutine runs in lifecycleScope, so it is cancelled if the
 * activity is destroyed before the result arrives.
 */
package dk.torletro.ott.leanback.channelshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.leanback.app.GuidedStepSupportFragment

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.bc.BcApi
import dk.torletro.ott.leanback.channelshop.model.Lid
import dk.torletro.ott.leanback.core.app.BaseActivity

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseLidActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_lid_activity)
        getLids()
    }

    private fun getLids() {
        lifecycleScope.launch {
            // Only the API call moves to Dispatchers.IO. Handling the result resumes on
            // lifecycleScope's main dispatcher, which the toasts, activity starts and fragment
            // transaction need.
            val result =  withContext(Dispatchers.IO) {
                BcApi.getInstance().getLids()
            }
            if (result.isSuccess) {
                // A successful result with a null value counts as an empty list and ends in the
                // no-access branch.
                val lids = result.value ?: emptyList()
                handleLids(lids)
            } else {
                showLoadingError()
            }
        }
    }

    private fun showLoadingError() {
        Toast.makeText(this, R.string.loading_error_try_again, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun handleLids(lids: List<Lid>) {
        when (lids.size) {
            0 -> {
                Toast.makeText(this, R.string.channelshop_no_access_promt, Toast.LENGTH_LONG).show()
                finish()
            }
            1 -> {
                ChannelShopMainActivity.startChannelShopOverviewActivity(this, lids.first().subscriptionId)
                // Finishing here removes this empty host from the back stack, so Back from the
                // overview does not land on it.
                finish()
            }
            else -> showLidSelection(lids)
        }
    }

    private fun showLidSelection(lids: List<Lid>) {
        // The list is copied into an ArrayList because the chooser receives it as a parcelable
        // list in its arguments Bundle.
        GuidedStepSupportFragment.addAsRoot(this, ChooseLidDialogFragmentStep.newInstance(ArrayList(lids)), android.R.id.content)
    }

    companion object {
        fun startChooseLidActivity(context: Context) {
            context.apply { val intent = Intent(this, ChooseLidActivity::class.java)
                startActivity(intent)
            }
        }
    }
}
