package dk.torletro.ott.leanback.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The description panel of the player controls (player_controller, fragment_playerview_metadata_info). */
class PlayerContentDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
