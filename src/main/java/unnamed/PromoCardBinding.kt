/*
 * Inflates the promo_card layout and gathers its views once, so PromoViewHolder reads them as
 * fields instead of looking each one up again. The companion inflate builds the binding, and
 * getRoot returns the inflated root view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.view.ImdbView

/**
 * View binding of promo_card: the unfocused and focused layouts and the views PromoViewHolder
 * holds.
 */
class PromoCardBinding(
    private val rootView: View,
    val focusedLayout: ConstraintLayout,
    val unfocusedLayout: ConstraintLayout,
    val promoTitle: TextView,
    val promoSubtitle: TextView,
    val imdbView: ImdbView,
    val ageRating: AppCompatTextView,
    val promoContentTypeIndicator: ImageView,
    val promoLogo: ImageView,
    val slingTitle: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PromoCardBinding {
            // Inflating with attach false returns the layout's own root while still taking its
            // layout params from parent; attaching is done by hand below.
            val root = inflater.inflate(R.layout.promo_card, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            // Each id must exist in promo_card; the constructor's non-null parameters reject a
            // view that findViewById did not find.
            return PromoCardBinding(
                root,
                root.findViewById(R.id.focused_layout),
                root.findViewById(R.id.unfocused_layout),
                root.findViewById(R.id.promo_title),
                root.findViewById(R.id.promo_subtitle),
                root.findViewById(R.id.imdb_view),
                root.findViewById(R.id.age_rating),
                root.findViewById(R.id.promo_content_type_indicator),
                root.findViewById(R.id.promo_logo),
                root.findViewById(R.id.sling_title),
            )
        }
    }
}
