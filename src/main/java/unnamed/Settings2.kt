package unnamed

/** The fallback service (FallbackRepositoryImpl): the channels it offers. */
interface Settings2 {
    suspend fun getChannels(): Result<List<FallbackChannel>>
}
