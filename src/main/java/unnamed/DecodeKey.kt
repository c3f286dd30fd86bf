/*
 * Cache key whose data-class equality compares the decode source, optional key and data source
 * together.
 */
package unnamed

import coil.decode.DataSource

data class DecodeKey(
	val source: coil.decode.e,
	val key: String?,
	val dataSource: DataSource
) : CacheKey()
