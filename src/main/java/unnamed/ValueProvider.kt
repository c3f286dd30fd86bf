/*
 * Provider whose value may be absent, exposed as a nullable property.
 */
package unnamed

interface ValueProvider<T> : ValueProviderBase<T?> {
    val value: T?
}
