/*
 * Interface that extends descriptors.a with one accessor, getType, which returns a MediaLoadEvent.
 */
package unnamed;

public interface TypedDescriptor extends kotlin.reflect.jvm.internal.impl.descriptors.a {
   MediaLoadEvent getType();
}
