/*
 * Holds the current step index and selected product code, and publishes them as a new
 * ChoiceGroupState on each change. The state is set synchronously at creation and posted
 * asynchronously on each change afterwards.
 */
package dk.torletro.ott.leanback.channelshop.choicegroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dk.torletro.ott.leanback.channelshop.model.ChoiceGroupState

class ChoiceGroupViewState: ViewModel() {

    private var currentStep: Int = 0
    private var productCode: String? = null

    /**
     * Setting value synchronously here means the first observer gets step 0 with no product code
     * straight away.
     */
    private val viewState: MutableLiveData<ChoiceGroupState> = MutableLiveData<ChoiceGroupState>().apply {
        value = ChoiceGroupState(currentStep, productCode)
    }

    fun getViewState(): MutableLiveData<ChoiceGroupState> = viewState

    fun setProductCode(productCode: String?) {
        this.productCode = productCode
        // postValue can be called from any thread. If several posts come before the main thread
        // runs, observers see only the latest state.
        viewState.postValue(ChoiceGroupState(currentStep, this.productCode))
    }

    fun previousStep() {
        // The step is not clamped, so it can go below 0. Observers must handle out-of-range steps
        // themselves.
        currentStep--
        viewState.postValue(ChoiceGroupState(currentStep, productCode))
    }

    fun nextStep() {
        currentStep++
        viewState.postValue(ChoiceGroupState(currentStep, productCode))
    }
}
