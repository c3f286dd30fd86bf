/*
 * Exposes one shared value holder, created once when the object is first initialized by a
 * DefaultValueFactory built with 6.
 */
package unnamed

object ComposeDefaults {
    val DEFAULT_VALUE: ValueHolder = ValueHolders.create(DefaultValueFactory(6))
}
