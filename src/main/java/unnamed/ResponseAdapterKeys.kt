/*
 * Defines the attribute key for a ResponseAdapter; its runtime type info stores a reflective type
 * that falls back to null if typeOf throws.
 */
package unnamed

import kotlin.reflect.typeOf

object ResponseAdapterKeys {
  val responseAdapterAttributeKey: TypedAttributeKey<ResponseAdapter> =
    TypedAttributeKey(
      "ResponseAdapterAttributeKey",
      RuntimeTypeInfo(
        ResponseAdapter::class,
        try {
          typeOf<ResponseAdapter>()
        } catch (e: Throwable) {
          null
        }
      )
    )
}
