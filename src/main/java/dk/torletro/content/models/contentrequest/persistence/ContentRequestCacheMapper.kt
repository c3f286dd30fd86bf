/*
 * Converts ContentRequest objects to and from Gson JSON strings through ContentRequestCacheModel,
 * one at a time or as lists. Enums are written as names or values and rebuilt on read. Expand and
 * filter requests nest recursively. Page links and sort requests are not carried, and sort
 * requests always come back as an empty list.
 */
package dk.torletro.content.models.contentrequest.persistence

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dk.torletro.content.models.contentrequest.ContentRequest
import dk.torletro.content.utils.OutputContentType

class ContentRequestCacheMapper constructor(private val gson: Gson) {
    fun mapFromCacheModel(json: String) : ContentRequest {
        val model = gson.fromJson(json, ContentRequestCacheModel::class.java)
        // Gson returns null for empty input, so !! turns that case into a NullPointerException
        // instead of a null request.
        return mapFromJsonModel(model!!)
    }

    fun mapFromCacheModels(json: String) : List<ContentRequest> {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ContentRequestCacheModel items rather than untyped maps.
        val cacheModels = gson.fromJson<List<ContentRequestCacheModel>>(
            json, object : TypeToken<List<ContentRequestCacheModel>>() {}.type
        )

        return cacheModels!!.map { model -> mapFromJsonModel(model) }
    }

    fun mapToCacheModel(contentRequest: ContentRequest) : String {
        val model = mapToJsonModel(contentRequest)
        return gson.toJson(model)
    }

    fun mapToCacheModels(contentRequests: List<ContentRequest>) : String {
        val models = contentRequests.map { r -> mapToJsonModel(r) }
        return gson.toJson(models)
    }

    private fun mapToJsonModel(models: ContentRequest) : ContentRequestCacheModel {
        // Size and template are stored by enum name, but the output type is stored by its value
        // field. Reading must decode each one the same way.
        return ContentRequestCacheModel(
            id = models.id,
            position = models.position,
            label = models.label,
            size = models.size.name,
            template = models.template.name,
            outputType = models.outputType.value,
            requestUrl = models.requestUrl,
            expandRequest = models.expandRequest?.let { er -> mapToJsonModel(er) },
            filterRequests = models.filterRequests.map { mapToJsonModel(it) }
        )
    }

    private fun mapFromJsonModel(model: ContentRequestCacheModel) : ContentRequest {
        // valueOf throws on an unknown enum name, and single throws unless exactly one
        // OutputContentType has the stored value, so unrecognised JSON fails the whole mapping.
        return ContentRequest(
            id = model.id,
            position = model.position,
            label = model.label,
            template = ContentRequest.Template.valueOf(model.template),
            outputType = OutputContentType.values().single { ot -> ot.value == model.outputType },
            size = ContentRequest.CardSize.valueOf(model.size),
            requestUrl = model.requestUrl,
            expandRequest = model.expandRequest?.let { mapFromJsonModel(it) },
            filterRequests = model.filterRequests.map { mapFromJsonModel(it) },
            sortRequests = emptyList()
        )
    }
}
