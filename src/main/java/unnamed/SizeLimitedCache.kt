/*
 * A CacheBase built with the given capacity that adds no behaviour of its own.
 */
package unnamed

import cache.CacheBase

class SizeLimitedCache<K, V, T : V>(capacity: Int) : CacheBase<K, V, T>(capacity) {
}
