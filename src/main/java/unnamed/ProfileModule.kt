package unnamed

/**
 * The profileModule that LeanbackApplication starts: LazyDefaults' module, MultiFunction case 10 (the use
 * cases, repositories and view models it registers; My account's view model is ModuleDefinitions case 13).
 */
val profileModule = LazyDefaults.lazyInstance
