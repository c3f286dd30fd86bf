/*
 * Shows the channel from the launching intent and a label for the current step of the choice flow.
 * It reads step labels from a string-array resource and observes the activity-scoped
 * ChoiceGroupViewState. Each time the state is delivered, the label text is replaced with the
 * array entry at the state's step.
 */
package dk.torletro.ott.leanback.channelshop.choicegroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.channelshop.model.ChoiceGroupState
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.databinding.ChannelShopChoiceGroupCoverFragmentBinding

class ChannelShopChoiceGroupCoverFragment : BaseFragment() {
    private lateinit var binding: ChannelShopChoiceGroupCoverFragmentBinding
    private lateinit var viewModel: ChoiceGroupViewState

    /**
     * Loaded before initViewModel so the observer can index it as soon as a state arrives.
     */
    private lateinit var stepTextArray: Array<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding  = DataBindingUtil.inflate(inflater, R.layout.channel_shop_choice_group_cover_fragment, container, false)
        // The cast is not nullable, so this throws if the activity or the channel_shop_channel
        // extra is missing.
        val channel = activity?.intent?.getSerializableExtra("channel_shop_channel") as Channel
        binding.channel = channel

        stepTextArray = resources.getStringArray(R.array.channel_shop_choice_group_steps_array)

        initViewModel()

        return binding.root
    }

    private fun initViewModel() {
        // The activity is used as the ViewModel scope so this fragment shares step state with the
        // activity and the detail fragments.
        activity?.let { fm ->
            viewModel = ViewModelProvider(fm).get(ChoiceGroupViewState::class.java)
            // Bound to the view lifecycle, so updates stop when this fragment's view is destroyed
            // and requireView below has a view.
            viewModel.getViewState().observe(viewLifecycleOwner, object : Observer<ChoiceGroupState> {
                override fun onChanged(state: ChoiceGroupState) {
                    state?.let {
                        // Out-of-range steps leave the previous label. For example, with a
                        // three-entry array, step 3 (past the last step) or -1 changes nothing.
                        if (stepTextArray.lastIndex >= state.step && state.step >= 0) {
                            requireView().findViewById<TextView>(R.id.step).text =
                                    stepTextArray[state.step]
                        }
                    }
                }
            })
        }

    }

}
