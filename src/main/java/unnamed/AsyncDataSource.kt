/*
 * Suspending calls that request a keyed value and fetch a RefreshResult snapshot.
 */
package unnamed

interface AsyncDataSource {
    suspend fun requestValue(key: String, value: Any, options: ConfigCatUser): Any

    suspend fun fetchSnapshot(): RefreshResult
}
