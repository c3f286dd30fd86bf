/*
 * Base for channel detail screens. It requires a serialized Channel under the CHANNEL extra and
 * exposes it to subclasses as channel.
 */
package dk.torletro.ott.leanback.channelshop

import android.os.Bundle
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.core.app.BaseActivity

abstract class ChannelShopDetailsActivity : BaseActivity() {

    companion object {
        const val CHANNEL = "channel_shop_channel"
        const val CUSTOM_DATA = "channel_shop_custom_data"
        const val PRODUCT_CODE = "product_code"

        const val CHANNEL_ADD = 100
        const val CHANNEL_REMOVE = 101
    }

    protected lateinit var channel: Channel

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState)

        if (!intent.hasExtra(ChannelShopDetailsActivity.CHANNEL)) {
            throw RuntimeException("Channel must be set!")
        }
        // The cast throws ClassCastException if the extra holds something other than a Channel.
        channel = intent.getSerializableExtra(ChannelShopDetailsActivity.CHANNEL) as Channel
    }

}
