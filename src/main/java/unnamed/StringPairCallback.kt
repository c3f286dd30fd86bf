/*
 * Single-method interface taking two strings, usable as a Kotlin lambda.
 */
package unnamed

fun interface StringPairCallback {
    fun accept(elem1: String, elem2: String): Unit
}
