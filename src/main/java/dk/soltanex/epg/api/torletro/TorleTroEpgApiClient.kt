/*
 * Turns EpgApiService's Response-wrapped calls into EpgClient results. Each method maps the single
 * response and throws an IllegalArgumentException carrying the HTTP status code when the response
 * is unsuccessful. It also rejects bodies whose ids differ from the requested one. Channel lists
 * and a channel's day of programs get every item stamped with one cache expiration, computed from
 * now and the response headers.
 */
package dk.soltanex.epg.api.torletro

import dk.soltanex.epg.models.EpgChannel
import dk.soltanex.epg.models.TvProgram
import io.reactivex.Single
import unnamed.ChecksumCalculator
import unnamed.EpgClient

class TorleTroEpgApiClient(
	private val epgApiService: EpgApiService,
	private val expirationDateCalculator: ChecksumCalculator
) : EpgClient {

	// Throws for the HTTP status code of an unsuccessful response
	val exception: (Int) -> Nothing = { throw IllegalArgumentException(it.toString()) }

	override fun getChannels(now: Long): Single<List<EpgChannel>> {
		return this.epgApiService.getChannelsResponse()
				.map {
					if(!it.raw().isSuccessful)
						exception(it.raw().code)
					// A null body yields an empty list, but the expiration is still computed.
					val response = it.body() ?: emptyList<EpgChannel>()
					val cacheExpiration = this.expirationDateCalculator.calculate(now, it.raw().headers)
					response.forEach { channel ->
						channel.cacheExpiration = cacheExpiration
					}

					response
				}
	}

	override fun getProgramSeries(seriesId: Int, mediaPath: String?): Single<List<TvProgram>> {
		// Example: seriesId 42 sends the query seriesId=42.
		val queryMap = LinkedHashMap<String, String?>()
		queryMap.put("seriesId", seriesId.toString())

		return this.epgApiService.getProgramSeriesResponse(queryMap)
				.map {
					if(!it.raw().isSuccessful)
						exception(it.raw().code)
					// A null body is returned as an empty list, and one program from another series fails
					// the whole list. No expiration is set here.
					val response = it.body() ?: emptyList<TvProgram>()
					response?.forEach { program ->
						if(!validateId(seriesId, program.seriesChannelId))
							throw IllegalArgumentException(ERROR_MESSAGE_WRONG_SERIES_ID)
					}
					response
				}
	}

    override fun getPrograms(channelId: Int, mediaPath: String?, tvDate: String, now: Long): Single<List<TvProgram>> {
		return this.epgApiService.getChannelTvDayResponse(channelId, tvDate)
				.map {
					if(!it.raw().isSuccessful)
						exception(it.raw().code)
					val tvDay = it.body()
					// validateId rejects null, so a missing body throws the wrong-channel error
					// instead of returning an empty list.
					if(!validateId(channelId, tvDay?.channelId))
						throw IllegalArgumentException(ERROR_MESSAGE_WRONG_CHANNEL_ID)
					// A day with null programs is returned as an empty list.
					val result = tvDay?.programs ?: emptyList<TvProgram>()
					val cacheExpiration = this.expirationDateCalculator.calculate(now, it.raw().headers)
					result.forEach { program ->
						program.cacheExpiration = cacheExpiration
					}
					result
				}
	}

    override fun getProgram(programId: Int, mediaPath: String?): Single<TvProgram> {
        return this.epgApiService.getProgramResponse(programId)
                .map {
                    val response = it.raw()
                    if(!response.isSuccessful)
                        exception(response.code)
                    // A null body fails here too, so the body returned next is never null.
                    if(!validateId(programId, it.body()?.id))
                        throw IllegalArgumentException(ERROR_MESSAGE_WRONG_PROGRAM_ID)
                    it.body()
                }
    }

    /**
     * Example: (7, 7) is true, while (7, 8) and (7, null) are false.
     */
    private fun validateId(expectedId: Int, actualId: Int?) = actualId != null && expectedId == actualId

	companion object {
		const val ERROR_MESSAGE_WRONG_CHANNEL_ID = "Wrong channelId"
		const val ERROR_MESSAGE_WRONG_PROGRAM_ID = "Wrong programId"
		const val ERROR_MESSAGE_WRONG_SERIES_ID = "Wrong seriesId"
	}

}
