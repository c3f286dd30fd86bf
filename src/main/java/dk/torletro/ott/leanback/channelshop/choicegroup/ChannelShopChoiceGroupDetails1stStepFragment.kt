/*
 * Shows the first step of the choice flow by binding the channel from the launching intent's
 * channel_shop_channel extra into its layout.
 */
package dk.torletro.ott.leanback.channelshop.choicegroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.databinding.ChannelShopChoiceGroupDetails1stStepFragmentLayoutBinding

class ChannelShopChoiceGroupDetails1stStepFragment : BaseFragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding  = DataBindingUtil.inflate<ChannelShopChoiceGroupDetails1stStepFragmentLayoutBinding>(inflater, R.layout.channel_shop_choice_group_details_1st_step_fragment_layout, container, false)
        val channel = activity?.intent?.getSerializableExtra("channel_shop_channel") as Channel
        binding.channel = channel

        // The nested details view fills itself from the same channel; the non-null cast above
        // throws if the extra is absent.
        binding.details.initViews(channel)
        return binding.root
    }

}
