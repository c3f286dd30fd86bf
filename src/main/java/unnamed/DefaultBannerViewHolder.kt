/*
 * Inflates the default banner layout once per holder and fills it from each banner model on bind.
 * Both buttons take the base class's text colour and background once, at construction. Each view
 * whose data is empty is hidden, so one holder serves banners with or without icon, title, button
 * or dismissal.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout

/**
 * The banner for every source without its own holder: icon, title, message, the content button and,
 * when the notification may be dismissed, a dismiss button.
 */
internal class DefaultBannerViewHolder(private val context: Context) : BaseViewHolder2(context) {

    /**
     * Inflated without a parent, so whoever shows the banner must attach bannerLayout itself.
     */
    override val bannerLayout: BannerLayout =
        LayoutInflater.from(context).inflate(R.layout.view_banner_default, null, false) as BannerLayout

    private val icon: AppCompatImageView = bannerLayout.findViewById(R.id.icon)
    private val title: AppCompatTextView = bannerLayout.findViewById(R.id.title)
    private val description: AppCompatTextView = bannerLayout.findViewById(R.id.description)
    private val button: AppCompatButton = bannerLayout.findViewById(R.id.button)
    private val dismissButton: AppCompatButton = bannerLayout.findViewById(R.id.dismiss_button)

    /**
     * Styled here rather than in bind, since the colour and background do not depend on the banner
     * model.
     */
    init {
        listOf(button, dismissButton).forEach {
            it.setTextColor(buttonTextColor())
            it.background = buttonBackground()
        }
    }

    override fun bind(dataModel: BannerDataModel) {
        icon.setImageBitmap(dataModel.icon)
        // GONE takes no space, so a missing icon leaves no gap before the text.
        icon.visibility = if (dataModel.icon != null) View.VISIBLE else View.GONE
        title.text = dataModel.title
        title.visibility = if (dataModel.title.isNotEmpty()) View.VISIBLE else View.GONE
        // Unlike the title, the message is set even when empty and is never hidden.
        description.text = dataModel.message

        button.text = dataModel.buttonText
        button.visibility = if (dataModel.buttonText.isNotEmpty()) View.VISIBLE else View.GONE
        // The action is read at click time; a null action makes the click do nothing.
        button.setOnClickListener { dataModel.buttonAction?.run() }

        dismissButton.visibility = if (dataModel.dismissible) View.VISIBLE else View.GONE
        // Each bind replaces both listeners, so a rebound holder never acts for an earlier model;
        // with no onDismissClicked set, the click is ignored.
        dismissButton.setOnClickListener { onDismissClicked?.invoke(dataModel) }
    }
}
