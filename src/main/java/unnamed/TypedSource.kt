/*
 * Publisher of T under its own name, adding no members.
 */
package unnamed

interface TypedSource<T> : Publisher<T> {
}
