/*
 * Translates protobuf metadata enums into visibility and callable-kind values through one-to-one
 * when branches; both functions accept null and never throw.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

internal object ProtoMappings {

    /**
     * A null flag, or any constant without its own branch, maps to PRIVATE instead of throwing.
     */
    fun toDescriptorVisibility(flags: ProtoBuf.Visibility?): MemberVisibility =
        when (flags) {
            ProtoBuf.Visibility.INTERNAL -> MemberVisibilities.INTERNAL
            ProtoBuf.Visibility.PRIVATE -> MemberVisibilities.PRIVATE
            ProtoBuf.Visibility.PRIVATE_TO_THIS -> MemberVisibilities.PRIVATE_TO_THIS
            ProtoBuf.Visibility.PROTECTED -> MemberVisibilities.PROTECTED
            ProtoBuf.Visibility.PUBLIC -> MemberVisibilities.PUBLIC
            ProtoBuf.Visibility.LOCAL -> MemberVisibilities.LOCAL
            else -> MemberVisibilities.PRIVATE
        }

    /**
     * A null or unlisted member kind likewise maps to DECLARATION, the same result as an explicit
     * DECLARATION.
     */
    fun toCallableKind(kind: ProtoBuf.MemberKind?): CallableMemberDescriptor.Kind =
        when (kind) {
            ProtoBuf.MemberKind.DECLARATION -> CallableMemberDescriptor.Kind.DECLARATION
            ProtoBuf.MemberKind.FAKE_OVERRIDE -> CallableMemberDescriptor.Kind.FAKE_OVERRIDE
            ProtoBuf.MemberKind.DELEGATION -> CallableMemberDescriptor.Kind.DELEGATION
            ProtoBuf.MemberKind.SYNTHESIZED -> CallableMemberDescriptor.Kind.SYNTHESIZED
            else -> CallableMemberDescriptor.Kind.DECLARATION
        }
}
