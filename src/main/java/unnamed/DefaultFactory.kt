package unnamed

/** What ServiceDefinition case 10 builds; nothing looks it up or calls a member of it. */
class DefaultFactory
