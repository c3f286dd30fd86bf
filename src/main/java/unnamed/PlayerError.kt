package unnamed

import androidx.annotation.StringRes
import dk.torletro.mediaplayer.ErrorType

/**
 * An error the player screen shows. Each caller fills only the fields its dialog reads: the
 * concurrency dialog reads [code], fetch and library errors [title] and [message], stream URL errors
 * [message].
 */
data class PlayerError(
    val type: ErrorType,
    val message: String = "",
    val title: String = "",
    val description: String? = null,
    val code: String? = null,
    val userMessage: String? = null,
    @StringRes val userMessageRes: Int = 0
)
