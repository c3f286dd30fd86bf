/*
 * Supplies a synthetic clone function for a class. The base type receives the storage factory and
 * the containing class. buildDescriptors creates the function, initializes it with the class as
 * dispatch receiver, and returns it as the only member.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.e

class CloneMethodDescriptor(
    storageManager: StorageFactory,
    containingClass: ClassDescriptor2
    ) : SyntheticFunctionBase(
    storageManager,
    containingClass,
) {
    /**
     * Builds a single protected, open clone function declared on the containing class.
     */
    override fun buildDescriptors(): List<e> {
        // Kind DECLARATION with SourceElements.NONE marks it as declared on the class itself, but
        // not backed by any source element.
        val function = SimpleFunctionDescriptorImpl.create(
            /* containingDeclaration = */ containingClass,
            /* name = */ CLONE_NAME,
            /* kind = */ CallableMemberDescriptor.Kind.DECLARATION,
            /* source = */ SourceElements.NONE
        )
        // Passes null first and three empty lists, so the function declares nothing beyond the
        // class's receiver parameter. The return type comes from the descriptorUtil helper applied
        // to the class, and modality and visibility are fixed here.
        function.initialize(
            null,
            containingClass.receiverParameter(),
            emptyList(),
            emptyList(),
            emptyList(),
            kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.e(containingClass).e(),
            Modality.OPEN,
            Visibilities.Protected
        )
        // Callers see exactly one synthetic member, wrapped in a one-element list.
        return singletonListOf(function)
    }

    companion object {
        /**
         * The name is exposed as a static field, so Java callers can compare names against it
         * directly.
         */
        @JvmField
        val CLONE_NAME: Name = Name.of("clone")
    }
}
