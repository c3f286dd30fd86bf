/*
 * Turns a JSON object holding one array into a Mixed list of row items. For each array element it
 * reads the _outputType string and asks the Gson context to deserialize the element as the
 * matching model class, keeping the array order. Any type outside the known set aborts the whole
 * parse with an exception.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import dk.soltanex.torletro.tv.domain.model.core.RowItem

import java.lang.reflect.Type

class MixedDeserializer : JsonDeserializer<Mixed> {

    companion object {
        private const val NOW = "now"
        private const val TYPE = "_outputType"
        private const val BUTTON = "button"
        private const val MOVIE = "movies"
        private const val SERIES = "series"
        private const val PROGRAM = "epgprograms"
        private const val PROGRAM_SERIES = "epgprogramseries"
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): Mixed {
        // The content array is stored under the first key of the object
        val key = json?.asJsonObject?.keySet()?.firstOrNull()
        // Null input or an object with no keys cannot yield content, so parsing stops here.
        if (json == null || key == null) {
            throw UnsupportedOperationException("Unsupported mixed content")
        }
        // Only the first key is read, and any further keys are ignored.
        val elements = json.asJsonObject[key].asJsonArray
        val mixedContentList: List<RowItem>
        if (elements != null) {
            val items = ArrayList<RowItem>(10)
            for (element in elements) {
                // Each element must be a JSON object with a string _outputType.
                val contentType = element.asJsonObject.get(TYPE).asString
                val item: RowItem?
                when (contentType) {
                    PROGRAM_SERIES -> {
                        item = context.fromJson<ProgramSerie>(element)
                        items.add(item)
                    }
                    PROGRAM -> {
                        // An epgprograms element that carries a now field is read as a
                        // ChannelPackage, and otherwise as a Program.
                        item =
                            if (element.asJsonObject.has(NOW))
                                context.fromJson<ChannelPackage>(element)
                            else
                                context.fromJson<Program>(element)

                        items.add(item)
                    }
                    MOVIE -> {
                        item = context.fromJson<MovieInfo>(element)
                        items.add(item)
                    }
                    BUTTON -> {
                        item = context.fromJson<Button>(element)
                        items.add(item)
                    }
                    SERIES -> {
                        item = context.fromJson<TvShow>(element)
                        items.add(item)
                    }
                    else -> {
                        // An unknown type fails the whole parse instead of being skipped.
                        throw UnsupportedOperationException("Unsupported mixed type: $contentType")
                    }
                }
            }
            mixedContentList = items
        } else {
            mixedContentList = emptyList()
        }
        return Mixed(mixedContentList)

    }

    /**
     * This reified helper lets each call name the target class as a type argument instead of
     * passing a Class object.
     */
    private inline fun <reified T : Any> JsonDeserializationContext.fromJson(jsonElement: JsonElement): T {
        return deserialize(jsonElement, T::class.java)
    }
}
