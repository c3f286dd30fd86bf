/*
 * Builds Retrofit-backed stream URL sources. Each call creates a new service that shares the
 * injected Gson instance and OkHttp client. createClient targets the REST path under the base URL.
 * createAssetClient uses the bare base URL and adds an interceptor that carries the asset id and
 * its source kind.
 */
package dk.soltanex.streamurl

import com.google.gson.Gson

import dk.soltanex.streamurl.api.StreamUrlApiClient
import dk.soltanex.streamurl.api.StreamUrlService

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ContentFormInterceptor
import unnamed.StreamUrlSource

/**
 * Creates a [StreamUrlApiClient] for a specified [StreamType].
 *
 * For the live tv stream type [StreamType.LiveTvStreamType], there is no asset id.
 */
public class StreamUrlClientFactory(
    private val gson: Gson,
    private val baseUrl: String,
    private val httpClient: OkHttpClient
) {

    private fun createService(
        gson: Gson,
        baseUrl: String,
        httpClient: OkHttpClient
    ): StreamUrlService {
        // The Rx2 adapter lets service methods return Rx types, and the Gson converter reuses the
        // injected instance.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(StreamUrlService::class.java)
    }

    public fun createClient(type: StreamType): StreamUrlSource {
        // For example, a base of "x/" yields "x/rest/".
        val actualBaseUrl = "$baseUrl$REST_PATH"
        val client = createService(gson, actualBaseUrl, httpClient).let {
            StreamUrlApiClient(
                service = it,
                config = type,
                gson = gson
            )
        }
        return StreamUrlSource(client)
    }

    public fun createAssetClient(assetId: String, type: StreamType): StreamUrlSource {
        // newBuilder derives a client from the shared one, so the interceptor is added only to the
        // derived client.
        return httpClient
            .newBuilder()
            .addInterceptor(
                ContentFormInterceptor(
                    contentId = assetId,
                    streamTypeProvider = when (type == StreamType.RecordingStreamType.RECORDING) {
                        // Uses reference equality: only the shared RECORDING instance maps to
                        // NPVR. Any other type, including a freshly built RecordingStreamType,
                        // maps to UNDEFINED.
                        true -> StreamSource.NpvrSourceType.NPVR
                        false -> StreamSource.UndefinedSourceType.UNDEFINED
                    }
                )
            )
            .build()
            .let { createService(gson, baseUrl, it) }
            .let {
                StreamUrlApiClient(
                    service = it,
                    config = type,
                    gson = gson
                ).let { StreamUrlSource(it) }
            }
    }

    private companion object {
        private const val REST_PATH = "rest/"
    }
}
