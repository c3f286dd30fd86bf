/*
 * A card view for one external app: its init block inflates view_external_app_card into the card
 * itself, then the property initializers look up the poster, title, subtitle, badge and container
 * inside it and expose them.
 */
package dk.torletro.ott.leanback.browse.externalapps.row

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.ui.view.content.BaseExternalContentCardView

class AppCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseExternalContentCardView(context, attrs, defStyleAttr) {

    /**
     * This block sits above the properties because Kotlin runs initializers in source order, so
     * the layout must exist before any lookup.
     */
    init {
        inflate(context, R.layout.view_external_app_card, this)
    }

    val thumbnailView: ImageView = findViewById(R.id.poster)
    /**
     * The title id comes from the media3 UI library's resources, so the layout must use that id;
     * the title starts INVISIBLE and still takes up its space.
     */
    val titleView: TextView = findViewById<TextView>(androidx.media3.ui.R.id.title).apply {
        visibility = INVISIBLE
    }
    val container: ConstraintLayout = findViewById(R.id.container)
    val subtitleView: TextView = findViewById(R.id.subtitle)
    val badgeView: ImageView = findViewById(R.id.badge)
}
