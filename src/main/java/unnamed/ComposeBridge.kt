/*
 * Declares an empty class whose only behaviour comes from the library type it extends.
 */
package unnamed

class ComposeBridge : androidx.compose.ui.b.b_2
