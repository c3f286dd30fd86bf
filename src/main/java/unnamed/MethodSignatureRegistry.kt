/*
 * Records qualifier maps for the return type and parameters of each method, keyed by a
 * JVM-descriptor-style string. Inside a ClassBuilder, a method call runs its block on a
 * MethodBuilder and stores the entry once the block returns. A repeated key replaces the earlier
 * entry.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

class MethodSignatureRegistry {
    val entries = LinkedHashMap<String, MethodSignature>()

    inner class ClassBuilder(val className: String) {
        fun method(
            name: String,
            block: MethodBuilder.() -> Unit
        ) {
            val m = MethodBuilder(name)
            m.block()

            val params = m.paramTypes.map { it.first }
            val ret = m.returnType.first
            // For example, class C, method m, params "java/lang/String" and "I", and return "V"
            // give the key "C.m(Ljava/lang/String;I)V".
            val key = buildString {
                append(className)
                append('.')
                append(m.name)
                append('(')
                // A type name longer than one character is wrapped as an object type, and a single
                // character is kept as a primitive.
                append(params.joinToString(separator = "") { if (it.length > 1) "L$it;" else it })
                append(')')
                if (ret.length > 1) { // object type
                    append('L').append(ret).append(';')
                } else {
                    append(ret)
                }
            }

            entries[key] = MethodSignature(
                returnMap = m.returnType.second,
                paramMaps = m.paramTypes.map { it.second },
            )
        }

        inner class MethodBuilder(val name: String) {
            val paramTypes = ArrayList<Pair<String, IntKeyedMap?>>()
            /**
             * The return type stays void with no qualifiers unless a returns call changes it.
             */
            var returnType: Pair<String, IntKeyedMap?> = Pair("V", null) // void

            // each given qualifier is keyed by its position
            fun param(type: String, vararg qualifiers: ParamType) {
                // Qualifiers are keyed 0, 1, 2 and so on in argument order; a parameter with no
                // qualifiers gets null, not an empty map.
                val map = if (qualifiers.isEmpty()) null else IntKeyedMap(qualifiers.withIndex().associateBy({ it.index }, { it.value }))
                paramTypes.add(type to map)
            }

            fun returnsObject(type: String, vararg qualifiers: ParamType) {
                // Unlike param, this always builds a map, which is empty when no qualifiers are
                // given.
                returnType = type to IntKeyedMap(qualifiers.withIndex().associateBy({ it.index }, { it.value }))
            }

            fun returnsPrimitive(type: JvmPrimitiveType) {
                returnType = type.desc to null
            }
        }
    }
}
