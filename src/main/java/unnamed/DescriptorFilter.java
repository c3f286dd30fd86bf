/*
 * Adapts a one-argument callback to Kotlin descriptors: each call casts its argument to a callable
 * member descriptor, checks it is not null, and returns what DescriptorUtilsKt.l gives for it with
 * the stored flag.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

public final class DescriptorFilter implements Callback1 {
    public final boolean useOriginal;

    public DescriptorFilter(boolean useOriginal) {
        this.useOriginal = useOriginal;
    }

    @Override
    public final Object invoke(Object callableMember) {
        CallableMemberDescriptor callableMemberDescriptor = (CallableMemberDescriptor) callableMember;
        NullChecks.checkNotNull(callableMemberDescriptor);
        return DescriptorUtilsKt.l(callableMemberDescriptor, this.useOriginal);
    }
}
