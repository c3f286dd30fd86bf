package dk.torletro.content.config.service

import dk.torletro.content.config.network.ConfigApiModel

import io.reactivex.Single
import retrofit2.http.GET
import unnamed.ContentRequest

interface ConfigService {

  @GET("rest/system/configuration/json?$STATIC_PARAMS")
  fun getConfig(): Single<ContentRequest<ConfigApiModel>>

  companion object {
    // Must stay const, because the @GET annotation argument interpolates it at compile time.
    const val STATIC_PARAMS = "newtv=1"
  }
}
