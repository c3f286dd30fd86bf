package unnamed

/**
 * What UserInfoRepositoryDefinitions case 0 builds (a plain factory item without state).
 */
class RepositoryFactoryItem
