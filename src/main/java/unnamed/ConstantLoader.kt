/*
 * Adds loaders that turn a serialized property, given its container and expected type, into a
 * constant of type C.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

interface ConstantLoader<A, C> : ConstantLoader2<A> {

    fun loadPropertyConstant(container: ProtoContainer, proto: ProtoBuf.Property, expectedType: KotlinType2): C

    fun loadDelegatedPropertyConstant(container: ProtoContainer, proto: ProtoBuf.Property, expectedType: KotlinType2): C
}
