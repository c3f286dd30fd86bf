package unnamed

/** What DefinitionFactory case 19 builds; nothing looks it up or calls a member of it. */
class PlayerConfig
