/*
 * Shared stateless function object whose invoke casts its argument to descriptors.g, passes it to
 * ww1.f with a label string, and returns that same object unchanged.
 */
package unnamed;

public final class MostSpecificSelector implements og1 {
    public static final MostSpecificSelector instance = new MostSpecificSelector();

    @Override
    public final Object invoke(Object obj) {
        kotlin.reflect.jvm.internal.impl.descriptors.g descriptor = (kotlin.reflect.jvm.internal.impl.descriptors.g) obj;
        ww1.f("$this$selectMostSpecificInEachOverridableGroup", descriptor);
        return descriptor;
    }
}
