/*
 * Singleton function that returns null for any argument it receives.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.e

object NullDescriptorMapper : (e) -> Any? {

  override fun invoke(descriptor: e): Any? {
    return null
  }

}
