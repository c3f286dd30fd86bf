/*
 * A HeaderStore subtype that declares nothing of its own and serves only as a marker type.
 */
package unnamed

interface ItemMarker : HeaderStore {
}
