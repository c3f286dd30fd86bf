package unnamed

import androidx.annotation.StringRes

/**
 * A message the player screen shows: its kind (a warning or error type), a name for analytics and
 * the text of its action, if any.
 */
data class PlayerMessage(
    val type: Labeled,
    val errorName: String,
    @StringRes val errorActionTextRes: Int = 0,
    val description: String? = null,
)
