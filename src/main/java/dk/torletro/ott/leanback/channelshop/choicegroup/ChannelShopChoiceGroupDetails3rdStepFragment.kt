/*
 * Fetches an info object from BcApi on the IO dispatcher and, back in the launching coroutine,
 * puts its description into this step's layout. If the call fails or returns no value, the
 * headline is hidden and the description shows a retry error instead.
 */
package dk.torletro.ott.leanback.channelshop.choicegroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.bc.BcApi
import dk.torletro.ott.leanback.core.app.BaseFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelShopChoiceGroupDetails3rdStepFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.channel_shop_choice_group_details_3rd_step_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launch {
            val dialogResult = withContext(Dispatchers.IO) {
                BcApi.instance.getInfoObject()
            }
            // Both checks are needed: a successful result can still carry a null value, and that
            // case falls through to the error branch.
            if(dialogResult.isSuccess && dialogResult.value != null) {
                requireView().findViewById<TextView>(R.id.description).text =
                    dialogResult.value!!.dialogContents.netflixDialogContent.description
            } else {
                // With the headline gone, the error text stands alone in place of the missing
                // content.
                requireView().findViewById<TextView>(R.id.headline).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.description).text = resources.getText(R.string.loading_error_try_again)
            }
        }
    }
}
