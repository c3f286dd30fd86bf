/*
 * A StateHolder2 that also exposes a Name through its name property.
 */
package unnamed

interface NamedEntity : StateHolder2 {
    val name: Name
}
