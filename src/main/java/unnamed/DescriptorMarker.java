/*
 * Marker interface that extends kotlin.reflect.jvm.internal.impl.descriptors.f and adds no
 * members.
 */
package unnamed;

public interface DescriptorMarker extends kotlin.reflect.jvm.internal.impl.descriptors.f {
}
