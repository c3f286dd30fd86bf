/*
 * Describes a plugin by name and version and builds its instance from its dependency descriptors,
 * where creation may fail with reflection exceptions.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

public interface PluginDescriptor {

    public val name: String

    public val version: Int

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    public fun createInstance(dependencies: List<PluginDescriptor>): PluginInstance
}
