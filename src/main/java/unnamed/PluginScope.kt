/*
 * Holds a plugin's key, config and setup body; closing it runs onClose, which does nothing until
 * reassigned.
 */
package unnamed

import java.io.Closeable

public class PluginScope<PluginConfig : Any>(
    val key: ClientPluginKey<PluginScope<PluginConfig>>,
    val config: PluginConfig,
    val body: PluginContext<PluginConfig>.() -> Unit
) : Closeable {
    var onClose: () -> Unit = {}

    override fun close() {
        onClose()
    }
}
