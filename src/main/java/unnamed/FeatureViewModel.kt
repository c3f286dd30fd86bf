package unnamed

/** What ServiceDefinition case 16 builds; nothing looks it up or calls a member of it. */
class FeatureViewModel(action: () -> Unit, featureStore: FeatureStore)
