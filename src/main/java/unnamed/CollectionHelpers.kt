package unnamed

/** What KoinDefinitions2 case 24 builds; nothing looks it up or calls a member of it. */
class CollectionHelpers
