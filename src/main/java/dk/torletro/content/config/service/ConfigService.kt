package dk.torletro.content.config.service

import dk.torletro.content.config.network.ConfigApiModel

import unnamed.ContentRequest
import unnamed.HttpGet
import unnamed.ObservableValue

interface ConfigService {

  @HttpGet("rest/system/configuration/json?$STATIC_PARAMS")
  fun getConfig(): ObservableValue<ContentRequest<ConfigApiModel>>

  companion object {
    // Must stay const, because the @HttpGet annotation argument interpolates it at compile time.
    const val STATIC_PARAMS = "newtv=1"
  }
}
