package unnamed

import dk.soltanex.recommendations.RecommendationsService

/** What DefinitionFactory case 23 builds over the recommendations service; nothing looks it up. */
class RecommendationsHolder(val service: RecommendationsService, val mapper: RecommendationsMapper)
