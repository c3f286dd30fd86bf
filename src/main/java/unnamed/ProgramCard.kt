package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Rating

/**
 * coverImageUrl is only a constructor parameter and is not kept as a property.
 */
class ProgramCard(
    val title: String,
    val subtitle: String,
    val badgeImageUrl: String,
    coverImageUrl: String,
    val description: String?,
    val rating: Rating?
)
