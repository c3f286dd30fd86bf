/*
 * Exposes one shared default provider, built by providerOf from a DefaultPropertyProvider given
 * 10.
 */
package unnamed

object ComposeDefaults2 {
    val defaultProvider = providerOf(DefaultPropertyProvider(10))
}
