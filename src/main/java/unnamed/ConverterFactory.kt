/*
 * Picks a converter by the type's raw class: TypedSource gets a new ViewFinder, and any other type
 * throws IllegalArgumentException.
 */
package unnamed

import java.lang.reflect.Type

class ConverterFactory : ValueConverter.Factory {

    override fun create(type: Type): ValueConverter<Any, Any> = when (type.rawType()) {
        TypedSource::class.java -> ViewFinder()
        else -> throw IllegalArgumentException("$type is not supported.")
    }
}
