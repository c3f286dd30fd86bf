package unnamed

/**
 * The fallback service's status.json and fallback.json; failures come back as Result.failure.
 */
interface FallbackDataSource {
    suspend fun getStatus(): Result<FallbackInfo>

    suspend fun getChannels(): Result<List<FallbackChannel>>
}
