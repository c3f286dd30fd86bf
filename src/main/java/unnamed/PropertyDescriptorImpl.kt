/*
 * Builds a property descriptor with empty annotations and the declared property's name. Visibility
 * comes from the getter, and the property is mutable only when a setter is supplied.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

class PropertyDescriptorImpl(
    ownerDescriptor: ClassDescriptor2,
    @JvmField val getter: kotlin.reflect.jvm.internal.impl.descriptors.g,
    @JvmField val setter: kotlin.reflect.jvm.internal.impl.descriptors.g?,
    @JvmField val property: DeclaredPropertyDescriptor
) : BasePropertyDescriptor(
    ownerDescriptor,
    Annotations.EMPTY,
    getter.i(),
    getter.visibility,
    setter != null,
    property.name,
    getter.f(),
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
)
