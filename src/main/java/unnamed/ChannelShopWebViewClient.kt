package unnamed

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import dk.torletro.channelshop.ui.ChannelShopWebActivity

/** The shop page ends by going to its returnUrl; that closes the screen instead of loading it. */
class ChannelShopWebViewClient(private val activity: Activity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.url.toString().startsWith("https://tv.shop.example/onclose")) return false
        WebViewHelper.goToPreviousActivity(activity, ChannelShopWebActivity.NONE, activity.intent)
        return true
    }
}
