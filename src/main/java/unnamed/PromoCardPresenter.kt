/*
 * Row header presenter that inflates a promo card binding and keeps the latest view holder in
 * viewHolder so callers can update it. The holder fills in a ProgramCard's title, subtitle,
 * rating, age rating and logo plus the row title, and cross-fades a focused and an unfocused
 * layout on focus changes unless animations were turned off.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.ui.view.ImdbView

class PromoCardPresenter : RowHeaderPresenter() {
    /**
     * Overwritten by each onCreateViewHolder, so it refers only to the last holder created; null
     * before the first.
     */
    var viewHolder: PromoViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = PromoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val promoViewHolder = PromoViewHolder(binding)
        viewHolder = promoViewHolder
        return promoViewHolder
    }

    class PromoViewHolder(
        binding: PromoCardBinding,
    ) : RowHeaderPresenter.ViewHolder(
        binding.root,
    ) {
        val focusedLayout: ConstraintLayout = binding.focusedLayout
        val unfocusedLayout: ConstraintLayout = binding.unfocusedLayout
        val promoTitle: TextView = binding.promoTitle
        val promoSubtitle: TextView = binding.promoSubtitle
        val imdbView: ImdbView = binding.imdbView
        val ageRating: AppCompatTextView = binding.ageRating
        val promoContentTypeIndicator: ImageView = binding.promoContentTypeIndicator
        val promoLogo: ImageView = binding.promoLogo
        val slingTitle: TextView = binding.slingTitle
        /**
         * Reset to true by bind and set false by disableAnimations; animateFocus does nothing
         * while it is false.
         */
        var animationsEnabled: Boolean = true

        fun animateFocus(hasFocus: Boolean) {
            if (animationsEnabled) {
                // The layouts fade in opposite directions over 200 ms: focus true gives focused
                // alpha 1 and unfocused alpha 0, false the reverse.
                focusedLayout.animate().alpha(if (hasFocus) 1f else 0f).setDuration(200)
                unfocusedLayout.animate().alpha(if (!hasFocus) 1f else 0f).setDuration(200)
            }
        }

        /**
         * Shows the selected content's card: title, subtitle, ratings and logo, with the row's
         * title above. Animations are on again for the new content.
         */
        fun bind(content: Content<*>, card: ProgramCard, rowTitle: String?) {
            animationsEnabled = true
            promoTitle.text = card.title
            promoSubtitle.text = card.subtitle
            slingTitle.text = rowTitle.orEmpty()
            imdbView.setRating(card.rating)
            ageRating.text = card.ageRating.orEmpty()
            // Hidden when there is no age rating; its text is then empty.
            ageRating.isVisible = card.ageRating != null
            promoLogo.loadImage(card.badgeImageUrl)
        }

        /** Keeps the layouts' alpha as it is on focus changes (a show-more item is selected). */
        fun disableAnimations() {
            animationsEnabled = false
        }
    }
}
