/*
 * Shows the details screen for one channel in the channel shop. It inflates the screen's layout
 * with data binding and binds the `channel` value taken from `ChannelShopDetailsActivity`.
 */
package dk.torletro.ott.leanback.channelshop.channel

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.ChannelShopDetailsActivity
import dk.torletro.ott.leanback.databinding.ChannelShopChannelDetailsActivityLayoutBinding

class ChannelShopChannelActivity : ChannelShopDetailsActivity() {
    private lateinit var binding: ChannelShopChannelDetailsActivityLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.channel_shop_channel_details_activity_layout)
        // `channel` is read only after `super.onCreate` has run.
        binding.channel = channel
    }
}
