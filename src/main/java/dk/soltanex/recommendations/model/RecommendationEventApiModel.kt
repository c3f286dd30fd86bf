/*
 * Body posted to the event and recommend endpoints; collectionType may be null.
 */
package dk.soltanex.recommendations.model

data class RecommendationEventApiModel(
    val type: String,
    val action: String,
    val assetId: String,
    val collectionType: String?
)
