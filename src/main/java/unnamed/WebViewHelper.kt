package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView

object WebViewHelper {
    /** No autofill pop-ups over the shop's fields on a TV. */
    fun prepare(webView: WebView) {
        webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    /** Leaves the shop with the given result code for the screen that opened it. */
    fun goToPreviousActivity(activity: Activity, resultCode: Int, intent: Intent) {
        activity.setResult(resultCode, intent)
        activity.finish()
    }
}
