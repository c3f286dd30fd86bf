/*
 * Acts as a one-argument function whose behaviour depends on kind, which the chosen constructor
 * sets. Kind 0 records a progress item in the repository map, reports it to the fallback client
 * and emits it on the update flow. Any other kind parses a Retrofit response into a RowCollection
 * for the stored request, filters one package set and may sort by allowed channels.
 */
package unnamed

import com.google.gson.JsonSyntaxException

import dk.soltanex.progress.ProgressApiClient
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.progress.persistence.models.ContentProgressImpl
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackages
import dk.soltanex.torletro.tv.domain.model.odp.EmptyRowCollection
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.ott.leanback.api.odp.OdpClient

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver

class ResponseHandler : Function1<Any?, Any> {
    /**
     * Set to 0 by the progress constructor and 1 by the client constructor; invoke casts receiver
     * and argument back according to it.
     */
    val kind: Int
    val receiver: Any?
    val key: String
    val argument: Any?

    constructor(receiver: ProgressRepository, key: String, argument: ContentProgressImpl) {
        this.kind = 0
        this.receiver = receiver
        this.key = key
        this.argument = argument
    }

    constructor(receiver: OdpClient, argument: Request, key: String) {
        this.kind = 1
        this.receiver = receiver
        this.argument = argument
        this.key = key
    }

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val repository = receiver as ProgressRepository
                val progress = argument as ContentProgressImpl
                repository.progressById[key] = progress
                // The remote update is fire-and-forget: success is ignored, and errors go to
                // RxJava's default error consumer rather than back to the caller.
                repository.currentUserId.let {
                    repository.fallbackClient.updateProgressState(
                            it,
                            listOf(progress),
                            ProgressApiClient.ProgressState.NOT_IN_USE
                    )
                }.subscribe(ConsumerSingleObserver(Functions.emptyConsumer(), Functions.ERROR_CONSUMER))
                repository.mutableUpdates.tryEmit(listOf(progress))
                return Unit
            }

            else -> {
                val client = receiver as OdpClient
                val request = argument as Request
                val response = p1 as retrofit2.Response<*>
                // A null body throws. A body with a JSON syntax error is logged and replaced by an
                // empty collection, so the caller still gets a result.
                val body = response.body() as okhttp3.ResponseBody? ?: throw IllegalArgumentException("The response body cannot be null")
                val result: RowCollection = try {
                    val typeClass = request.outputType.getTypeClass(request.function)
                    client.gson.fromJson(body.string(), typeClass) as RowCollection
                } catch (e: JsonSyntaxException) {
                    CrashReporter.errorLog(IllegalStateException("Couldn't parse response $response - $e"))
                    EmptyRowCollection()
                }
                val channelPackages = result
                if (key == "b2fd58216-0eee-41449-9445-c8f439ec1d6a" && channelPackages is ChannelPackages) {
                    val upcomingSeriesPackages = channelPackages.channels.filter { it.guid != "09384e63-fb44-4201-9ac0-9820dcecd8a1-163" }

                    (channelPackages.channels as MutableList<ChannelPackage>).clear()
                    channelPackages.channels.addAll(upcomingSeriesPackages)
                }

                // Sorting applies only to live TV requests that have parameters and none named
                // sort; a request carrying sort keeps the parsed order.
                val hasLiveChannelParams = request.parameters.isNotEmpty() &&
                        request.isLiveTvContent &&
                        !request.parameters.containsKey("sort")

                return (if (hasLiveChannelParams) client.sortByAllowedChannels(result) else result)
            }
        }
    }
}
