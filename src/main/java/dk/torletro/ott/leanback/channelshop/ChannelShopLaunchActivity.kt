/*
 * Entry screen for the channel shop that asks the backend whether the shop is open before letting
 * the user in. onCreate shows the layout and starts checkShopStatus, which fetches the status off
 * the main thread. If the shop is open, it hands off to ChooseLidActivity. Otherwise it replaces
 * the placeholder texts and hides the spinner. A Mixpanel event is sent on every creation,
 * whatever the result.
 */
package dk.torletro.ott.leanback.channelshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.bc.BcApi
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.events.mixpanel.events.ChannelShopEvent
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelShopLaunchActivity : BaseActivity() {

    companion object {
        fun launchChannelShopActivity(context: Context) {
            context.startActivity(Intent(context, ChannelShopLaunchActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.channel_shop_launch)
        checkShopStatus()
        //Log opening of channelshop event
        LeanbackApplication.mixpanelTracker.execute(ChannelShopEvent("Open Bland Selv"))
    }

    private fun checkShopStatus(){
        lifecycleScope.launch {
            // withContext runs the blocking call on the IO pool, and the coroutine resumes on the
            // main thread, so the view updates below are allowed; lifecycleScope cancels the
            // coroutine when the activity is destroyed.
            val shopStatusResult = withContext(Dispatchers.IO) { BcApi.instance.getShopStatus() }
            if (shopStatusResult.isSuccess) {
                // A null value and a null or false isOpen all fall into the closed branch, because
                // only an exact true passes.
                if (shopStatusResult.value?.isOpen == true) {
                    ChooseLidActivity.startChooseLidActivity(this@ChannelShopLaunchActivity)
                    // Finishing removes this screen from the back stack, so pressing back from the
                    // next screen does not return to the spinner.
                    finish()
                } else {
                    findViewById<TextView>(R.id.messageTitle).text =
                        getString(R.string.you_cant_change_channels_right_now)
                    findViewById<TextView>(R.id.messageDescription).text =
                        getString(R.string.channelshop_will_open_again_soon)
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            } else {
                // A failed request shows the loading-error texts instead of the closed-shop texts,
                // and the spinner is hidden in both cases.
                findViewById<TextView>(R.id.messageTitle).text =
                    getString(R.string.channelshop_loading_error_title)
                findViewById<TextView>(R.id.messageDescription).text =
                    getString(R.string.channelshop_loading_error_description)
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }
        }
    }
}
