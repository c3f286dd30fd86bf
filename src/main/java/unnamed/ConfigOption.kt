/*
 * Describes a configurable option by its id, optional display name and default value.
 */
package unnamed

interface ConfigOption<out T> {
    val defaultValue: T
    val id: String
    val name: String?
}
