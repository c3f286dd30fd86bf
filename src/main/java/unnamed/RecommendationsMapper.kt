package unnamed

/** The mapper DefinitionFactory case 23 hands RecommendationsHolder; no member is called. */
class RecommendationsMapper
