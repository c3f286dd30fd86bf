/*
 * Retrofit interface with one GET call that emits the server time as an Rx Single.
 */
package dk.soltanex.servertime.torletro.api

import dk.soltanex.servertime.ServerTimeApiModel

import io.reactivex.Single

import retrofit2.http.GET

public interface ServerTimeService {
    @GET("rest/system/servertime")
    public fun getServerTime(): Single<ServerTimeApiModel>
}
