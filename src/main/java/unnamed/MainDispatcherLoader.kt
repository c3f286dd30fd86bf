/*
 * Builds the main coroutine dispatcher once, when the object is first used. It chooses the factory
 * with the highest load priority, and any failure ends as an IllegalStateException.
 */
package unnamed

/**
 * Loads the available [MainDispatcherFactory] instances and creates the main dispatcher
 * from the one with the highest load priority.
 */
object MainDispatcherLoader {
    val dispatcher: MainCoroutineDispatcher

    private val FAST_SERVICE_LOADER_ENABLED = systemProp("kotlinx.coroutines.fast.service.loader", true)

    init {
        val factories: List<MainDispatcherFactory> =
            Format2.loadMainDispatcherFactories().asSequence().toList()
        // With no factories, maxByOrNull gives null and the elvis throw fires. The whole factory
        // list, not just the chosen one, goes to createDispatcher.
        dispatcher = factories.maxByOrNull { it.loadPriority }?.let { factory ->
            try {
                factory.createDispatcher(factories)
            } catch (e: Throwable) {
                // hintOnError runs before the wrapping exception is thrown, and the original error
                // stays as its cause.
                factory.hintOnError()
                throw IllegalStateException("Failed to create the Main dispatcher", e)
            }
        } ?: throw IllegalStateException(
            "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'"
        )
    }
}
