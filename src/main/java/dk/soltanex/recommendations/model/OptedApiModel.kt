package dk.soltanex.recommendations.model

/**
 * Whether the user takes part in personal recommendations.
 */
data class OptedApiModel(
    val optedIn: Boolean
)
