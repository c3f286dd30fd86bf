/*
 * Records plugin installers and configuration blocks keyed by each plugin's key.
 */
package unnamed

class PluginRegistry<T : EngineConfig> {

    val installers = mutableMapOf<Any, () -> ContentSyncJob<*, *>>()
    val configurations: MutableMap<Any, Any.() -> Unit> = mutableMapOf()
    val hooks: MutableMap<Any, Any.() -> Unit> = mutableMapOf()

    var hasCustomConfig = false

    var defaultConfigure: T.() -> Unit = {}

    var allowReinstall: Boolean = true

    var validateOnInstall: Boolean = true

    init {
        // The value is not used here
        val log = io.ktor.util.a.a
    }

    fun <TBuilder : Any, TPlugin : Any> install(plugin: ContentSyncJob<out TBuilder, TPlugin>, configure: TBuilder.() -> Unit = {}) {
        val previousConfigure = configurations[plugin.key]
        // Configure blocks chain per key: installing p with a and then with b yields one block
        // that runs a then b, while the installer stays the one registered first.
        configurations[plugin.key] = {
            previousConfigure?.invoke(this)
            (this as TBuilder).configure()
        }

        if (installers.containsKey(plugin.key))
            return

        installers[plugin.key] = { plugin }
    }
}
