/*
 * Byte constant typed as UByte within a given module.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

class UByteValue(value: Byte) : TypedConstant<Byte>(value) {
  override fun getType(module: ModuleDescriptor): KotlinType {
    // Yields an error type when the module lookup returns null.
    return FindClassInModuleKt.a(module, StandardNames.FqNames.uByte)?.defaultType
      ?: ErrorTypes.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UByte")
  }

  /**
   * Value -1 prints as -1.toUByte().
   */
  override fun toString(): String = "$value.toUByte()"
}
