/*
 * Inflates the welcome banner view, collects its button, description and title into a binding, and
 * fills them from a banner data model. The constructor throws unless all three child views are
 * found, and it styles the button once. bind chooses a title for the device class and reformats
 * the message each time it is called, so one holder can be rebound to new data.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout

/**
 * Welcome banner that shows a title for the device type and the login hint with its URL in bold.
 */
internal class WelcomeBannerHolder(private val context: Context, val deviceType: DeviceClass) :
    BaseViewHolder2(context) {

    override val bannerLayout: BannerLayout
    private val binding: WelcomeBannerBinding

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_banner_welcome, null, false)

        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // without these IDs fails at construction rather than later in bind.
        val mButton = view.findViewById<AppCompatButton>(R.id.button)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button))
        val mDescription = view.findViewById<AppCompatTextView>(R.id.description)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.description))
        val mTitle = view.findViewById<AppCompatTextView>(R.id.title)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))

        // The inflated root must itself be a BannerLayout, or this cast throws a
        // ClassCastException.
        binding = WelcomeBannerBinding(view as BannerLayout, mButton, mDescription, mTitle)

        binding.button.setTextColor(buttonTextColor())
        binding.button.background = buttonBackground()
        bannerLayout = binding.root
    }


    override fun bind(dataModel: BannerDataModel) {
        binding.title.text =
            when (deviceType) {
                DeviceClass.Tv.Streamer -> context.getString(R.string.NotificationWelcomeBannerStreamerTitle)
                DeviceClass.Tv.Audio -> context.getString(R.string.NotificationWelcomeBannerSoundBoxTitle)
                else -> context.getString(R.string.NotificationWelcomeBannerPlayTitle)
            }

        val urlString: String = context.getString(R.string.NotificationNotLoggedInUrl)
        val description: String = dataModel.message

        val styledText = SpannableStringBuilder()

        // With URL "U", the message "Go to U. Then log in." becomes "Go to .\nThen log in."
        // followed by a bold "U". Every ". " is turned into a line break in both branches.
        if (description.contains(urlString)) {
            // The URL is moved to the end and shown in bold
            val stringWithoutUrl: String = description.replace(urlString, "").replace(". ", ".\n")

            styledText.append(stringWithoutUrl)

            // The span covers exactly the appended URL, and INCLUSIVE_EXCLUSIVE makes any text
            // later inserted at its start bold as well.
            val startIndex = styledText.length
            styledText.append(urlString)
            styledText.setSpan(StyleSpan(Typeface.BOLD), startIndex, styledText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            styledText.append(description.replace(". ", ".\n"))
        }

        binding.description.text = styledText

        val buttonText = dataModel.buttonText

        binding.button.let { button ->
            button.text = buttonText
            // buttonAction is read when the button is clicked, so a null action makes the click do
            // nothing.
            button.setOnClickListener { dataModel.buttonAction?.run() }
        }
    }
}
