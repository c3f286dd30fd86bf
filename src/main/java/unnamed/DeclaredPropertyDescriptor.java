/*
 * Contract for a declared property descriptor, giving access to its getter, setter, backing and
 * delegate fields, overridden descriptors, mutability and type substitution. getOriginal and
 * substitute narrow their return types to this interface.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface DeclaredPropertyDescriptor extends CallableMemberDescriptor, DeclaredCallableMemberDescriptor {
    PropertyGetterDescriptor getGetter();

    PropertySetterDescriptor getSetter();

    DeclaredPropertyDescriptor getOriginal();

    FieldDescriptor getBackingField();

    FieldDescriptor getDelegateField();

    /**
     * Returns a raw ArrayList, so the element type is not checked.
     */
    ArrayList getOverridden();

    boolean isVar();

    DeclaredPropertyDescriptor substitute(TypeSubstitutor typeSubstitutor);
}
