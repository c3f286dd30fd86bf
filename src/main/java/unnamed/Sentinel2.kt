/*
 * Marker interface whose single Default object serves as its shared instance.
 */
package unnamed

interface Sentinel2 {
    object Default : Sentinel2
}
