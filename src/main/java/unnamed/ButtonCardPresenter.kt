/*
 * Binds leanback card items onto ButtonCardView cards of a fixed size and format.
 * onCreateViewHolder builds one card per holder, and onBindViewHolder picks a branch by item type.
 * Content items show a button or channel logo. ShowMoreContentItem and EmptyRecordingContentItem
 * show a string resource and a vector icon.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.soltanex.torletro.tv.domain.model.odp.isExternalApp
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.model.EmptyRecordingContentItem
import dk.torletro.ott.leanback.core.model.ShowMoreContentItem
import dk.torletro.ott.leanback.ui.view.ButtonCardView
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats

class ButtonCardPresenter(
    val context: Context,
    val format: CardViewFormats.CardViewFormat,
    val cardSize: CardSize
) : Presenter() {

    /**
     * Size and format are applied once at creation, so every card from this presenter shares them;
     * binding only changes text, images and background.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = ButtonCardView(context).apply {
            size = cardSize
            cardViewFormat = format
        }
        return ButtonViewHolder(cardView)
    }

    /**
     * Items that are none of the three handled types fall through the outer when and leave the
     * recycled card showing whatever it held before.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val cardView = (viewHolder as ButtonViewHolder).cardView
        when (item) {
            is Content<*> -> {
                with(cardView.binding) {
                    when {
                        // Content must be either a button or a channel; any other Content reaches
                        // the else branch and throws IllegalArgumentException.
                        item.isButton() -> {
                            val button = item.asButton()
                            cardView.setText(button.title)
                            logo.loadImage(button.coverImageUrl)
                        }
                        item.isChannel() -> {
                            val channel = item.asChannel()
                            if (channel.isExternalApp) {
                                // Dots in the action become underscores to form a resource name,
                                // for example "a.b.c" gives "a_b_c"; a null action gives a null
                                // name.
                                val resName = channel.action?.replace('.', '_')
                                val drawableId = getDrawableId(cardView.context, resName)
                                // When no drawable id is found for the name, the channel falls
                                // back to its cover image URL, just like a channel that is not an
                                // external app.
                                if (drawableId != null) {
                                    logo.setImageResource(drawableId)
                                } else {
                                    logo.loadImage(channel.coverImageUrl)
                                }
                            } else {
                                logo.loadImage(channel.coverImageUrl)
                            }
                            title.setVisible(false)
                            // A non-empty background string goes through Color.parseColor, which
                            // throws IllegalArgumentException on an unparseable value; an empty
                            // string re-applies the card's own backgroundColor.
                            channel.colors.background.let { bg ->
                                if (bg.isNotEmpty()) {
                                    cardView.setCardBackgroundColor(Color.parseColor(bg))
                                } else {
                                    cardView.setCardBackgroundColor(cardView.backgroundColor)
                                }
                            }
                        }
                        else -> throw IllegalArgumentException("Unsupported content: $item")
                    }
                }
            }
            is ShowMoreContentItem -> {
                val text = cardView.context.getString(R.string.CardShowAllTitle)
                cardView.setText(text)
                with(cardView.binding) {
                    // The old image is cleared first, because the holder may be reused from a card
                    // that loaded a remote logo.
                    logo.clearImage()
                    val drawable = VectorDrawableCompat.create(
                        cardView.resources,
                        item.vectorDrawableResId,
                        cardView.context.theme
                    )
                    logo.setImageDrawable(drawable)
                }
            }
            is EmptyRecordingContentItem -> {
                // The item's title is passed as a format argument into the placeholder string.
                val text = cardView.context.getString(R.string.EmptyContentPlaceHolderWithSlingTitle, item.title)
                cardView.setText(text)
                with(cardView.binding) {
                    logo.clearImage()
                    val drawable = VectorDrawableCompat.create(
                        cardView.resources,
                        item.vectorDrawableResId,
                        cardView.context.theme
                    )
                    logo.setImageDrawable(drawable)
                }
            }
        }
    }

    /**
     * Nothing is released on unbind; the next bind overwrites the text and images.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Do nothing.
    }

    /**
     * Holds the concrete card so onBindViewHolder can reach it after casting the generic
     * ViewHolder.
     */
    class ButtonViewHolder(val cardView: ButtonCardView) : ViewHolder(cardView)
}
