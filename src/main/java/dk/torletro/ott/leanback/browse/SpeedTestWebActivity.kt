package dk.torletro.ott.leanback.browse

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import dk.soltanex.epg.api.torletro.R

/** The speed test page of the sidebar's settings, in a full-screen WebView. */
class SpeedTestWebActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            loadUrl(getString(R.string.SpeedTestUrl))
        })
    }
}
