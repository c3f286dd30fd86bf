package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Rating

/**
 * coverImageUrl is only a constructor parameter and is not kept as a property. ageRating is the
 * age label's text, null when there is none.
 */
class ProgramCard(
    val title: String,
    val subtitle: String,
    val badgeImageUrl: String,
    coverImageUrl: String,
    val description: String?,
    val rating: Rating?,
    val ageRating: String? = null
)
