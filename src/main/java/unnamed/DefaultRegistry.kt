package unnamed

/** What ServiceDefinition case 22 builds; nothing looks it up or calls a member of it. */
class DefaultRegistry
