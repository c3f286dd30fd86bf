/*
 * Hosts the channel shop overview for one subscription, whose id must arrive as an intent extra.
 * onCreate refuses to start without that extra, then sets the layout. It then takes a
 * SharedMainViewModel scoped to this activity, so it survives configuration changes and is shared
 * with any fragment that asks this activity for the same class. It watches the model's
 * configuration, and while a blocking order id is set it places an InformationFragment over the
 * container.
 */
package dk.torletro.ott.leanback.channelshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.BaseActivity

class ChannelShopMainActivity : BaseActivity() {

    companion object {
        const val SUBSCRIPTION_ID_EXTRA = "subscriptionId"
        const val CLOSE_CHANNELSHOP_REQUEST_CODE = 8281
        const val CLOSE_CHANNELSHOP_RESULT_CODE = 8484
        private const val INFORMATION_FRAGMENT_TAG = "informationFragment"

        /**
         * The extra written here is the one onCreate requires, so every caller must pass a
         * subscription id.
         */
        fun startChannelShopOverviewActivity(context: Context, subscriptionId: String) {
            val intent = Intent(context, ChannelShopMainActivity::class.java)
            intent.putExtra(SUBSCRIPTION_ID_EXTRA, subscriptionId)
            context.startActivity(intent)
        }
    }

    private lateinit var model: SharedMainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!intent.hasExtra(SUBSCRIPTION_ID_EXTRA)) {
            // The check runs before setContentView, so a missing id crashes the activity before
            // any UI is shown.
            throw RuntimeException("Intent extra SUBSCRIPTION_ID_EXTRA doesn't exist!")
        }
        setContentView(R.layout.channel_shop_overview_activity_layout)

        model = ViewModelProvider(this).get(SharedMainViewModel::class.java)

        // Show an information screen while a blocking order is still being processed
        model.configuration.observe(this, Observer { configuration ->
            configuration?.let {
                // The tag lookup keeps repeated configuration emissions, or a fragment restored
                // after recreation, from stacking a second InformationFragment; a null or empty
                // blockingOrderId shows nothing.
                if (!it.blockingOrderId.isNullOrEmpty() &&
                    supportFragmentManager.findFragmentByTag(INFORMATION_FRAGMENT_TAG) == null) {
                    val title = getString(R.string.subscription_updating_title)
                    val description = getString(R.string.subscription_updating_description)
                    val buttonText = getString(R.string.subscription_updating_button_text)
                    val informationFragment = InformationFragment.newInstance(title, description, buttonText)
                    // An InformationFragment is added only if none is already present.
                    // Nothing here removes it.
                    supportFragmentManager
                        .beginTransaction()
                        .add(R.id.container, informationFragment, INFORMATION_FRAGMENT_TAG)
                        .commit()
                }
            }
        })
    }
}
