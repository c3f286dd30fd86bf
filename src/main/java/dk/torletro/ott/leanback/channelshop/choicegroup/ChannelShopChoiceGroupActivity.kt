/*
 * Drives a choice-group purchase flow from a step number held in the ChoiceGroupViewState shared
 * with its fragments. Each time the observed step changes, the activity finishes for a negative
 * step, returns the chosen product code for a step past the last one, or otherwise swaps in the
 * detail fragment for that step. Steps 0 to 2 map to three detail fragments, and a repeat of the
 * current step is ignored.
 */
package dk.torletro.ott.leanback.channelshop.choicegroup

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.ChannelShopDetailsActivity
import dk.torletro.ott.leanback.channelshop.model.ChoiceGroupState
import dk.torletro.ott.leanback.databinding.ChannelShopChoiceGroupActivityLayoutBinding

class ChannelShopChoiceGroupActivity : ChannelShopDetailsActivity() {
    private lateinit var binding: ChannelShopChoiceGroupActivityLayoutBinding
    private lateinit var viewModel: ChoiceGroupViewState
    /**
     * Starts at NOT_SET (-1), so the first state with a step of 0 or more counts as a change and
     * shows its fragment.
     */
    private var currentStep: Int = NOT_SET

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.channel_shop_choice_group_activity_layout)
        binding.channel = channel

        initViewModel()
    }

    private fun initViewModel() {
        // Scoped to this activity, so fragments that ask ViewModelProvider for the same class with
        // this activity get the same instance and state.
        viewModel = ViewModelProvider(this).get(ChoiceGroupViewState::class.java)

        viewModel.getViewState().observe(this, object : Observer<ChoiceGroupState> {
            override fun onChanged(state: ChoiceGroupState) {
                state?.let {
                    // Only a change of step is handled, so a state that changes just the product
                    // code does not rebuild the fragment or finish the activity.
                    if (currentStep != state.step) {
                        currentStep = state.step
                        if (currentStep < 0) {
                            finish()
                        } else if (currentStep > STEP_THREE){
                            // Past the last step: the choice is complete
                            finishWithResult(it.productCode)
                        } else {
                            replaceDetailsFragment()
                        }
                    }
                }
            }
        })
    }

    /**
     * A null or empty code finishes without setting a result; otherwise result code 100 carries
     * the code and passes through the custom data from the launching intent.
     */
    private fun finishWithResult(productCode: String?) {
        if (!productCode.isNullOrEmpty()) {
            val data = Intent()
            data.putExtra("product_code", productCode)
            data.putExtra("channel_shop_custom_data", intent.getSerializableExtra("channel_shop_custom_data"))
            setResult(100, data)
        }
        finish()
    }

    private fun replaceDetailsFragment() {
        // Values other than 0, 1 or 2 give null, and then no transaction is committed.
        val fragment = when(currentStep) {
            STEP_ONE -> ChannelShopChoiceGroupDetails1stStepFragment()
            STEP_TWO -> ChannelShopChoiceGroupDetails2ndStepFragment()
            STEP_THREE -> ChannelShopChoiceGroupDetails3rdStepFragment()
            else -> null
        }

        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.detailsFragment, it)
                .commit()
        }
    }

    companion object {
        private const val NOT_SET = -1

        private const val STEP_ONE = 0
        private const val STEP_TWO = 1
        private const val STEP_THREE = 2
    }
}
