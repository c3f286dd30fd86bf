/*
 * Looks up a component by its class, or checks whether one is present.
 */
package unnamed;

public interface ComponentProvider2 {
	MessageInfo getComponent(Class<?> cls);

	boolean hasComponent(Class<?> cls);
}
