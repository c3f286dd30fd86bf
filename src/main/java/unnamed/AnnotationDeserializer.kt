/*
 * Reads annotation data from protobuf metadata through one hc deserializer built from the module
 * and notFoundClasses; d converts a property's a_4.m extension value to the expected type, while f
 * always returns null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class AnnotationDeserializer(module: aq2, notFoundClasses: tw2, protocol: or): m<fc>(protocol), ac {
    val deserializer = hc(module, notFoundClasses)

    override fun d(container: rl3, proto: ProtoBuf.Property, expectedType: r72): Any? {
        // A property without that extension value yields null before the deserializer is called.
        val value = ql3.a(proto, a_4.m)
        return if (value == null) null else deserializer.c(expectedType, value, container.a)
    }

    override fun f(container: rl3, proto: ProtoBuf.Property, expectedType: r72): Any? {
        return null
    }

    fun loadAnnotation(proto: ProtoBuf.Annotation, nameResolver: ct2): gc {
        return deserializer.a(proto, nameResolver)
    }
}
