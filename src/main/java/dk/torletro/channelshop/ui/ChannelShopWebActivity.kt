/*
 * Shows the channel shop in one of three ways: as a web page in a WebView, as a QR code holding
 * the same shop URL, or as a contact-customer-service screen. onCreate reads three intent extras
 * and asks the view model whether the web flow may be shown. It then swaps the layout if needed
 * and builds the URL from the view model's base URL, a JWT and a dealer code chosen by device
 * class. Launcher picks the activity class by the tablet resource flag. The isMobile extra also
 * decides back handling and whether the screen finishes on pause.
 */
package dk.torletro.channelshop.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import dk.soltanex.epg.api.torletro.R
import org.koin.android.ext.android.inject
import unnamed.ChannelShopViewModel
import unnamed.ChannelShopWebViewClient
import unnamed.ConfirmDialogFragment
import unnamed.CrashReporter
import unnamed.DeviceClass
import unnamed.InsetsListener
import unnamed.WebViewHelper
import unnamed.resolveIntAttribute

open class ChannelShopWebActivity : FragmentActivity() {

    /**
     * Resolved lazily through Koin on first use, which is the trackPageView call in onCreate.
     */
    private val viewModel: ChannelShopViewModel by inject()

    companion object {
        // Passed to goToPreviousActivity by the customer-service button, while the couch button
        // passes 2.
        const val NONE: Int = 0
    }

    object Launcher {
        /**
         * Always sends isMobile=false, so activities started here take the TV paths: hidden action
         * bar, JavaScript back handling, tv=true in the URL and finish on pause.
         * channelShopClicked travels as changeSubscriptionClicked.
         */
        fun start(activity: Activity, channelShopClicked: Boolean, hasAccess: Boolean) {
            val intent = Intent(activity, determineClass(activity.resources))
            intent.putExtra(
                "isMobile",
                false
            )
            intent.putExtra(
                "changeSubscriptionClicked",
                channelShopClicked
            )
            intent.putExtra(
                "hasAccess",
                hasAccess
            )
            activity.startActivity(intent)
        }

        private fun determineClass(viewResources: Resources): Class<*> {
            // Tablets get ChannelShopPortraitWebActivity, and every other device gets this class.
            return if (viewResources.getBoolean(R.bool.isTablet)) {
                ChannelShopPortraitWebActivity::class.java
            } else {
                ChannelShopWebActivity::class.java
            }
        }
    }

    override fun onBackPressed() {
        // If the current layout holds no web_view, the default back behaviour runs instead of the
        // JavaScript call.
        val webView = findViewById<WebView>(R.id.web_view)
        // A missing extra counts as mobile, so only intents that set isMobile=false reach
        // returnKeyPressed(), which leaves the page to decide what back does.
        if (intent.getBooleanExtra("isMobile", true)) {
            showExitDialog()
        } else {
            if (webView != null) {
                webView.evaluateJavascript("returnKeyPressed();", null)
            } else {
                super.onBackPressed()
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_channel_shop)
        // Looked up in the first layout, so the !! below throws if that layout lacks web_view.
        // This reference stays bound to that view after later setContentView calls, and it is used
        // only in the web flow branch, where no swap happens.
        val webView = findViewById<WebView>(R.id.web_view)
        (webView as WebView?)!!.setWebViewClient(ChannelShopWebViewClient(this))
        viewModel.trackPageView()
        val isMobile: Boolean =
            intent.getBooleanExtra("isMobile", true)
        val changeSubscriptionClicked = intent.getBooleanExtra("changeSubscriptionClicked", false)
        val hasAccess = intent.getBooleanExtra("hasAccess", true)
        // Together with hasAccess this picks the screen: web flow keeps the layout, no web flow
        // with access gets the QR layout, and no web flow without access gets the customer-service
        // layout.
        val webFlowEnabled: Boolean = viewModel.deviceInfo.shouldShow(changeSubscriptionClicked)
        CrashReporter.logger.log("Channel shop web flow enabled: $webFlowEnabled")

        // Non-mobile screens run without the action bar.
        if (!isMobile) {
            val actionBar = this.actionBar
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        if (!webFlowEnabled && hasAccess) {
            setContentView(R.layout.activity_channel_shop_from_couch_unavailable_on_device)
            val flowFromCouchButton = findViewById<Button>(R.id.flow_from_couch_button)
            flowFromCouchButton.setOnClickListener({WebViewHelper.goToPreviousActivity(this,2,
                this.intent) })
            val manageSubscription = intent.getBooleanExtra("changeSubscriptionClicked", false)
            val descriptionView = findViewById<TextView>(R.id.description)
            val titleView = findViewById<TextView>(androidx.media3.ui.R.id.title)
            val description = SpannableStringBuilder(
                getString(
                    if (manageSubscription) R.string.SettingsManageSubscriptionQrTextBigScreen
                    else R.string.SettingsChannelShopQrTextBigScreen
                )
            )
            val highlight = getString(R.string.SettingsChannelShopQrHighlightAndroidTV)
            // indexOf finds the first match. For example, a start of 10 with a 5-character
            // highlight gives both spans the range 10 until 15, end exclusive.
            val highlightStart = description.indexOf(highlight)
            // If the highlight is missing (-1), no spans are applied and
            // neither the description nor the title is set, so both keep their layout text.
            if (highlightStart >= 0) {
                description.setSpan(
                    ForegroundColorSpan(resolveIntAttribute(R.attr.accentPrimary, this)),
                    highlightStart,
                    highlight.length + highlightStart,
                    0
                )
                description.setSpan(StyleSpan(Typeface.BOLD), highlightStart, highlight.length + highlightStart, 0)
                descriptionView.text = description
                titleView.text = getString(
                    if (manageSubscription) R.string.SettingsManageSubscriptionTitle
                    else R.string.SettingsChannelShopTitle
                )
            }
        } else if (!webFlowEnabled && !hasAccess) {
            // No web flow and no access: only the customer-service button is wired, and neither a
            // QR code nor a page load follows.
            setContentView(R.layout.activity_contact_customer_service)
            val contactCustomerServiceButton =
                findViewById<Button>(R.id.contact_customer_service_button)
            contactCustomerServiceButton.setOnClickListener({WebViewHelper.goToPreviousActivity(this,
                NONE,this.intent) })
        }

        // Built in every branch, so a JWT is requested even for the customer-service screen.
        val url = with(viewModel) {

            // Uri.encode escapes reserved characters, so the token cannot end or split the query
            // string.
            val accessToken = Uri.encode(auth.getJwtToken(true))
            // Each device class has its dealer code; other TVs take the Android TV one.
            val dealerCode = when (deviceInfo.getDeviceClass()) {
                is DeviceClass.Mobile -> "005079"
                DeviceClass.Tv.Streamer -> "005322"
                DeviceClass.Tv.Audio -> "005323"
                DeviceClass.Tv.AftModel -> "005324"
                else -> "005171"
            }
            // Example: a TV launch with changeSubscriptionClicked true ends the URL with
            // tv=true&downgrade=true, and a mobile launch without it ends with tv=false.
            val isDowngrade = changeSubscriptionClicked
            val downgradeParam = if (isDowngrade) "&downgrade=true" else ""
            val IS_TV_PARAM = !isMobile
            "$baseUrl?access_token=$accessToken&dealerCode=$dealerCode&returnUrl=https://tv.shop.example/onclose&tv=$IS_TV_PARAM$downgradeParam"
        }

        // The same URL, token included, is encoded into the QR image instead of being loaded here.
        if (!webFlowEnabled && hasAccess) {
            //Use qr code
            val qrData: String = url
            val qrCodeSize = 1024
            val hints = HashMap<EncodeHintType?, Any?>()
            // MARGIN counts QR modules, so 1 keeps the quiet border one module wide.
            hints[EncodeHintType.MARGIN] = 1
            val bitMatrix = MultiFormatWriter().encode(qrData, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hints)
            val qrCodeBitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.RGB_565)
            // Copies the bit matrix pixel by pixel, 1024 × 1024 setPixel calls. A new RGB_565
            // bitmap starts black, so unset modules are painted white explicitly.
            for (x in 0 until qrCodeSize) {
                for (y in 0 until qrCodeSize) {
                    qrCodeBitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            val imageView = findViewById<ImageView>(R.id.qrCodeImageView)
            imageView.setImageBitmap(qrCodeBitmap)
        } else if (webFlowEnabled) {
            // JavaScript must be on for the returnKeyPressed() call made from onBackPressed.
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.domStorageEnabled = true
            webView.settings.databaseEnabled = true
            // TV-only setup: WebViewHelper.prepare runs only from API 26, the view takes focus for
            // key input, and the initial scale is fixed at 100 percent.
            if (!isMobile) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WebViewHelper.prepare(webView)
                }
                webView.isVerticalScrollBarEnabled = true
                webView.requestFocus()
                webView.setInitialScale(100)
                webView.canGoBack()
            }

            webView.loadUrl(url)
            // The query carries the access token, so only the address part is logged
            CrashReporter.logger.log("Channel shop url: ${url.substringBefore('?')}")
        }

        // From API 35 the decor view passes window insets to InsetsListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val rootView = window.decorView
            rootView.setOnApplyWindowInsetsListener(
                InsetsListener()
            )
        }
    }

    /**
     * Non-mobile instances finish whenever paused, so they are not kept once the user leaves, and
     * a later visit runs onCreate again with a new token and page view.
     */
    override fun onPause() {
        super.onPause()
        if (!intent.getBooleanExtra("isMobile", true)) {
            finish()
        }
    }

    /**
     * Title and message travel as fragment arguments under INTENT_KEY_TITLE and
     * INTENT_KEY_MESSAGE, and the dialog is shown with the yesNoDialog tag.
     */
    private fun showExitDialog() {
        val title = getString(R.string.SettingsChannelShopDialogTitle)
        val message = getString(R.string.SettingsChannelShopDialogSubtitle)
        val dialog = ConfirmDialogFragment()
        val arguments = Bundle()
        arguments.putString("INTENT_KEY_TITLE", title)
        arguments.putString("INTENT_KEY_MESSAGE", message)
        dialog.arguments = arguments
        dialog.show(this.supportFragmentManager, "yesNoDialog")
    }
}
