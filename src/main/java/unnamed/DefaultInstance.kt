package unnamed

/** What ServiceDefinition case 1 builds; nothing looks it up or calls a member of it. */
object DefaultInstance
