package unnamed

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import org.koin.java.KoinJavaComponent

/**
 * The web sign-in page's client: the redirect to the app's own scheme (torletro://login?code=)
 * goes to the delegated login; every other page loads in the web view.
 */
class DelegatedLoginWebViewClient(private val fragment: Fragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme != "torletro" || !fragment.isAdded) return false
        return KoinJavaComponent.get<DelegatedLoginContract>(DelegatedLoginContract::class.java).handleRedirect(uri)
    }
}
