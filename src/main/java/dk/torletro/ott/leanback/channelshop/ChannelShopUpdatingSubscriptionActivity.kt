/*
 * Shows a fixed screen while a subscription change is applied, with one button that only closes
 * it. Each creation also starts the periodic configuration check. Callers open it through the
 * companion starter, which needs only a Context.
 */
package dk.torletro.ott.leanback.channelshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.configchange.ConfigurationChangeScheduler
import dk.torletro.ott.leanback.core.app.BaseActivity

class ChannelShopUpdatingSubscriptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.channel_shop_updating_subscription_layout)
        findViewById<Button>(R.id.closeChannelShopButton).setOnClickListener {
            finish()
        }
        // This runs on every onCreate, including when the activity is recreated, so the check may
        // be started more than once.
        ConfigurationChangeScheduler.instance.startPeriodicCheck()
    }

    companion object {
        fun startChannelShopUpdatingSubscriptionActivity(context: Context) {
            val intent = Intent(context, ChannelShopUpdatingSubscriptionActivity::class.java)
            context.startActivity(intent)
        }
    }
}
