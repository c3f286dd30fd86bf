/*
 * Wraps a nullable set of strings; to equals, null and an empty set are different values.
 */
package unnamed

data class OptionalFavorites(val favorites: Set<String>?)
