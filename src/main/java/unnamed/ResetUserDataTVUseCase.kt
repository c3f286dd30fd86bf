package unnamed

/**
 * Clears the signed-in user's data on the device (ResetUserDataTVUseCaseImpl).
 */
interface ResetUserDataTVUseCase {
    suspend fun execute()
}
