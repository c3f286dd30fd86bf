/*
 * A pane with back and continue buttons that drives the choice-group flow through a
 * ChoiceGroupViewState shared across the activity. Each emitted state relabels the continue button
 * from a string array indexed by step. It also enables the button only when that step's
 * requirement is met. Button clicks call nextStep or previousStep, and the view model then emits
 * the new state back to this observer. The string array must be loaded before the observer is
 * registered, because the observer reads it.
 */
package dk.torletro.ott.leanback.channelshop.choicegroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import dk.torletro.ott.leanback.channelshop.model.ChoiceGroupState
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.tv.leanback.R

class ChannelShopChoiceGroupPaneFragment: BaseFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so other fragments in the same activity see the
     * same step and product code.
     */
    private lateinit var viewModel: ChoiceGroupViewState
    private lateinit var actionTextArray: Array<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        actionTextArray = resources.getStringArray(dk.torletro.ott.leanback.R.array.channel_shop_choice_group_actions_array)
        initViewModel()
        return inflater.inflate(dk.torletro.ott.leanback.R.layout.channel_shop_choice_group_pane_fragment_layout, container, false)
    }

    private fun initViewModel() {
        activity?.let {
            viewModel = ViewModelProvider(it).get(ChoiceGroupViewState::class.java)
            viewModel.getViewState().observe(viewLifecycleOwner, Observer<ChoiceGroupState>{
                it?.let {
                    // Steps outside the action array leave the button as it is. With a three-entry
                    // array, for example, step -1 or step 3 changes nothing.
                    if(it.step in 0..actionTextArray.lastIndex) {
                        requireView().findViewById<Button>(dk.torletro.ott.leanback.R.id.actionContinue).text = actionTextArray[it.step]
                        // For example, step 1 with a null or empty product code gives false, which
                        // disables continue. Step 0 or step 2 gives true.
                        val canContinue = when(it.step) {
                            CONTINUE_REQUIRES_PRODUCT_SELECTION -> {
                                !it.productCode.isNullOrEmpty()
                            }
                            else -> {
                                true
                            }
                        }
                        requireView().findViewById<Button>(dk.torletro.ott.leanback.R.id.actionContinue).isEnabled = canContinue
                        // Also clearing focusability lets D-pad navigation skip the button while
                        // it is disabled, not just ignore its clicks.
                        requireView().findViewById<Button>(dk.torletro.ott.leanback.R.id.actionContinue).isFocusable = canContinue
                    }
                }
            })
        }
    }

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    private val clickListener = object: View.OnClickListener {
        override fun onClick(v: View) {
            when(v.id) {
                R.id.actionBack -> {
                    viewModel.previousStep()
                }
                R.id.actionContinue -> {
                    viewModel.nextStep()
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(dk.torletro.ott.leanback.R.id.actionBack).setOnClickListener(clickListener)
        requireView().findViewById<Button>(dk.torletro.ott.leanback.R.id.actionContinue).setOnClickListener(clickListener)
    }

    companion object {
        /**
         * The step index at which continuing needs a chosen product code.
         */
        private const val CONTINUE_REQUIRES_PRODUCT_SELECTION = 1
    }
}
