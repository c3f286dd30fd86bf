/*
 * Left-pads short strings with zeros, so "7" becomes "07"; longer strings are unchanged.
 */
package dk.torletro.ott.leanback.extensions

fun String.addLeadingZero(): String {
    return if (isEmpty()) "00" else if (length == 1) "0$this" else this
}
