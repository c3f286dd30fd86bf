/*
 * Builds the overview view for a channel in the channel shop. It reads the `Channel` from the
 * hosting activity's intent, binds it to the outer layout, and then hands the same object to the
 * nested `details` view.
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
import dk.torletro.ott.leanback.databinding.ChannelShopChannelDetailsOverviewFragmentLayoutBinding

class ChannelShopChannelDetailsFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ChannelShopChannelDetailsOverviewFragmentLayoutBinding>(
            inflater,
            R.layout.channel_shop_channel_details_overview_fragment_layout,
            container,
            false
        )

        // Casting to the non-null `Channel` type throws when the activity or the
        // `channel_shop_channel` extra is missing.
        val channel = activity?.intent?.getSerializableExtra("channel_shop_channel") as Channel
        binding.channel = channel
        // The nested `details` view is set up by an explicit call rather than by the binding
        // variable. It gets the same channel object that the outer layout was just given.
        binding.details.initViews(channel)

        return binding.root
    }
}
