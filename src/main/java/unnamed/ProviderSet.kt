/*
 * Sealed contract exposing eight Flow2 providers, so implementations must live in this module and
 * package.
 */
package unnamed

sealed interface ProviderSet {
    val provider1: Flow2

    val provider2: Flow2

    val provider3: Flow2

    val provider4: Flow2

    val provider5: Flow2

    val provider6: Flow2

    val provider7: Flow2

    val provider8: Flow2
}
