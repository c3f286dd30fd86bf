/*
 * Carries a nullable total and the items, whose parsing Gson hands to MixedContentDeserializer
 * through the JsonAdapter annotation.
 */
package dk.torletro.content.models

import com.google.gson.annotations.JsonAdapter

import dk.torletro.content.models.contentrequest.network.MixedContentDeserializer

data class MixedContentResponseApiModel(
  val total: Int? = 0,
  @JsonAdapter(MixedContentDeserializer::class)
  val items: MixedContent
)
