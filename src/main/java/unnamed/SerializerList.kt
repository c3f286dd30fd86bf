/*
 * Passes seven shared module instances, in a fixed order, to listOfElements when this file's
 * properties initialize.
 */
package unnamed

val serializers : List<ModuleDefinition> = listOfElements(arrayOf(CoreModule.instance, ModuleSettings.instance, ScopeKey2.instance, NetworkModule.instance, LazyHolder.sharedLazy, StorageModule.instance, SharedDefaults3.sharedState));
