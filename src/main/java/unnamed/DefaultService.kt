package unnamed

/** What DefinitionFactory case 8 builds; nothing looks it up or calls a member of it. */
class DefaultService
