/*
 * Marks a DataSource subtype and adds no members of its own.
 */
package unnamed

interface ExtendedMarker : DataSource
