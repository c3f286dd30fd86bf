/*
 * Holds a protobuf extension registry and the extension descriptors used to read annotations and
 * constant values from serialized Kotlin metadata. Each constructor property maps one kind of
 * metadata element to the data stored on it: constructors, classes, functions, properties and
 * their getters and setters, enum entries, value parameters, types and type parameters.
 * compileTimeValue maps a property to a single argument value instead of a list. The package
 * parameter is accepted but is not kept as a property.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

open class AnnotationRegistry(
    val extensionRegistry: kotlin.reflect.jvm.internal.impl.protobuf.d,
    packageFqName: GeneratedMessageLite.e<ProtoBuf.Package, Int>,
    val constructorAnnotations: GeneratedMessageLite.e<ProtoBuf.Constructor, List<ProtoBuf.Annotation>>,
    val classAnnotations: GeneratedMessageLite.e<ProtoBuf.Class, List<ProtoBuf.Annotation>>,
    val functionAnnotations: GeneratedMessageLite.e<ProtoBuf.Function, List<ProtoBuf.Annotation>>,
    val propertyAnnotations: GeneratedMessageLite.e<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
    val propertyGetterAnnotations: GeneratedMessageLite.e<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
    val propertySetterAnnotations: GeneratedMessageLite.e<ProtoBuf.Property, List<ProtoBuf.Annotation>>,
    val enumEntryAnnotations: GeneratedMessageLite.e<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>>,
    val compileTimeValue: GeneratedMessageLite.e<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value>,
    val parameterAnnotations: GeneratedMessageLite.e<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>>,
    val typeAnnotations: GeneratedMessageLite.e<ProtoBuf.Type, List<ProtoBuf.Annotation>>,
    val typeParameterAnnotations: GeneratedMessageLite.e<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>>
) {
    /**
     * This and the three open properties below default to null, so callers must handle their
     * absence unless a subclass overrides them.
     */
    open val functionAnnotationsExt: GeneratedMessageLite.e<ProtoBuf.Function, List<ProtoBuf.Annotation>>? = null
    open val delegateAnnotations: GeneratedMessageLite.e<ProtoBuf.Property, List<ProtoBuf.Annotation>>? = null
    open val delegateFieldAnnotations: GeneratedMessageLite.e<ProtoBuf.Property, List<ProtoBuf.Annotation>>? = null

    open val backingFieldAnnotations: GeneratedMessageLite.e<ProtoBuf.Property, List<ProtoBuf.Annotation>>? = null
}
