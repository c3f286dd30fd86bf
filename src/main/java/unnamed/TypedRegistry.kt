/*
 * Base for a registry looked up by typed keys, where EmptyRegistry answers null for every key.
 */
package unnamed

import java.util.LinkedHashMap

public abstract class TypedRegistry {

  public val entries: LinkedHashMap<RegistryKey<*>, Any?> = LinkedHashMap()

  public interface RegistryKey<T>

  public abstract fun <T : Any> get(key: RegistryKey<T>): T?

  public object EmptyRegistry : TypedRegistry() {
    override fun <T : Any> get(key: RegistryKey<T>): T? = null
  }
}
