/*
 * Holds a nullable state reference that starts as null; the constructor argument is not stored.
 */
package unnamed

class StateHolder3(
    d: StateSource,
) : StateComponent {

    var state: StateRef<StateValue>? = null
}
