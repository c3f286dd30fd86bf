/*
 * Builds the cover view for a channel in the channel shop. It inflates its own data-binding layout
 * and binds the `Channel` found in the hosting activity's intent under the `channel_shop_channel`
 * extra.
 */
package dk.torletro.ott.leanback.channelshop.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.databinding.ChannelShopCoverFragmentBinding

class ChannelShopChannelCoverFragment : BaseFragment() {
    private lateinit var binding: ChannelShopCoverFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing `false` leaves attaching the inflated view to the fragment manager, which adds
        // the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.channel_shop_cover_fragment, container, false)

        // Casting to the non-null `Channel` type throws if there is no activity or the extra is
        // absent.
        val channel = activity?.intent?.getSerializableExtra("channel_shop_channel") as Channel
        binding.channel = channel

        return binding.root
    }
}
