/*
 * Contract for creating an engine object from a lambda that configures a config of type T.
 */
package unnamed

interface HttpEngineFactory<T : EngineConfig> {
    fun createEngine(configure: (T) -> Unit): io.ktor.client.engine.a
}
