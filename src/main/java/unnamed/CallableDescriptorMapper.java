/*
 * Singleton function that maps a CallableMemberDescriptor through DescriptorUtilsKt.k and then
 * DescriptorNameHelper.resolve.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

public final class CallableDescriptorMapper implements Function1 {
    public static final CallableDescriptorMapper INSTANCE = new CallableDescriptorMapper();

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a CallableMemberDescriptor fails here with ClassCastException,
        // before the parameter check runs.
        CallableMemberDescriptor it = (CallableMemberDescriptor) obj;
        Intrinsics.checkParameter("it", it);
        return DescriptorNameHelper.resolve(DescriptorUtilsKt.k(it));
    }
}
