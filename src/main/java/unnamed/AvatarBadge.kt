package unnamed

import dk.torletro.androidtv.notification.domain.Importance

/**
 * The badge on the profile (SETTINGS) menu item: the highest importance among the notifications,
 * and whether one of them is not yet seen.
 */
data class AvatarBadge(val importance: Importance, val highlighted: Boolean)
