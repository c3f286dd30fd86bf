package unnamed

/** What DefinitionFactory case 18 hands out; nothing looks it up or calls a member of it. */
object PlaybackDefaults
