/*
 * Asks the supplied function for a client and returns its completable, turning any error into
 * completion; with no client, returns an IllegalStateException error.
 */
package unnamed

class ClientProvider(val clientProvider: () -> StreamParamsUseCase?) : BaseClientProvider() {

    fun getClientCompletable(): Completable {
        val client: StreamParamsUseCase? = clientProvider.invoke()
        return if (client != null) {
            client.client().onErrorResumeNext { Completable.complete() }
        } else {
            Completable.error(IllegalStateException("Expected, no client available"))
        }
    }
}
