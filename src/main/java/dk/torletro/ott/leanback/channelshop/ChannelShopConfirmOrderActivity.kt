/*
 * Screen for confirming a channel shop order; a fragment starts it for a result with a
 * subscription id and a dialog id, and it refuses to start without both.
 */
package dk.torletro.ott.leanback.channelshop

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.BaseActivity

class ChannelShopConfirmOrderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The checks run before the layout is inflated, so a missing extra makes creation fail
        // with a RuntimeException instead of showing the screen.
        if (!intent.hasExtra(SUBSCRIPTION_ID_EXTRA)) {
            throw RuntimeException("Intent extra SUBSCRIPTION_ID_EXTRA doesn't exist!")
        }
        if (!intent.hasExtra(DIALOG_ID_EXTRA)) {
            throw RuntimeException("Intent extra DIALOG_ID_EXTRA doesn't exist!")
        }
        setContentView(R.layout.channel_shop_confirm_order_activity_layout)
    }

    companion object {
        const val SUBSCRIPTION_ID_EXTRA = "subscriptionId"
        const val DIALOG_ID_EXTRA = "dialogId"

        fun startChannelShopConfirmOrderActivity(
                fragment: Fragment,
                subscriptionId: String,
                dialogId: String,
                requestCode: Int
        ) {
            val intent = Intent(fragment.activity, ChannelShopConfirmOrderActivity::class.java)
            intent.putExtra(SUBSCRIPTION_ID_EXTRA, subscriptionId)
            intent.putExtra(DIALOG_ID_EXTRA, dialogId)
            // The result comes back to the fragment's onActivityResult under requestCode, not to
            // its host activity.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
