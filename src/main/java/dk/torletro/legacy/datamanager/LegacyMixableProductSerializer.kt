/*
 * Converts LegacyMixableProduct to and from a flat Gson JSON object. On write, the nested
 * LegacyPrice becomes top-level price and currency strings, and on read those two strings rebuild
 * it, so both directions must use the same four member names.
 */
package dk.torletro.legacy.datamanager

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class LegacyMixableProductSerializer : JsonDeserializer<LegacyMixableProduct>, JsonSerializer<LegacyMixableProduct> {

    /**
     * Only a missing key falls back to defaultValue; a key that is present is always read with
     * asString.
     */
    private fun JsonObject.getOrDefault(memberName: String, defaultValue: String): String {
        return if (has(memberName)) {
            get(memberName).asString
        } else {
            defaultValue
        }
    }

    /**
     * productCode, price and currency are required and fail when absent, a missing productName
     * becomes an empty string, and a null json fails requireNotNull.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LegacyMixableProduct = requireNotNull(json?.asJsonObject).run {
        LegacyMixableProduct(
            productCode = get("productCode").asString,
            productName = getOrDefault("productName", ""),
            price = LegacyPrice(
                price = get("price").asString,
                currency = get("currency").asString
            )
        )
    }

    override fun serialize(src: LegacyMixableProduct?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        if (src == null) return JsonNull.INSTANCE
        return JsonObject().also { json ->
            json.addProperty("productCode", src.productCode)
            json.addProperty("productName", src.productName)
            json.addProperty("price", src.price.price)
            json.addProperty("currency", src.price.currency)

        }
    }
}
