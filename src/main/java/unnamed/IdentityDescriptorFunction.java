/*
 * A singleton callback that hands its argument to Intrinsics.f under a parameter-name label and
 * then returns the same descriptor unchanged, so it acts as an identity selector.
 */
package unnamed;

public final class IdentityDescriptorFunction implements Callback1 {
    public static final IdentityDescriptorFunction INSTANCE = new IdentityDescriptorFunction();

    @Override
    public final Object invoke(Object obj) {
        kotlin.reflect.jvm.internal.impl.descriptors.a descriptor = (kotlin.reflect.jvm.internal.impl.descriptors.a) obj;
        Intrinsics.f("$this$selectMostSpecificInEachOverridableGroup", descriptor);
        return descriptor;
    }
}
