/*
 * Function type from P to R under a named interface, adding no members.
 */
package unnamed

interface Transformer<P, R> : (P) -> R {
}
