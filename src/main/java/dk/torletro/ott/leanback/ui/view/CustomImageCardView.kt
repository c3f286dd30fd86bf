package dk.torletro.ott.leanback.ui.view

import android.content.Context
import android.widget.TextView
import androidx.leanback.widget.ImageCardView

/**
 * An ImageCardView that also hands out its title view, so a presenter can align and colour the
 * title (the channel and main-menu cards).
 */
class CustomImageCardView(context: Context) : ImageCardView(context) {

    val titleView: TextView
        get() = findViewById(androidx.leanback.R.id.title_text)
}
