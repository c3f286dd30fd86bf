package unnamed

/** What AppModuleDefinition case 18 builds; nothing looks it up. */
class StateStore
