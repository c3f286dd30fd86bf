/*
 * Gson deserializer that turns a JSON string into a Date by trying two timestamp patterns in order
 * and returning null when neither parses.
 */
package dk.torletro.ott.leanback.api.recordings

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DateDeserializer : JsonDeserializer<Date> {

    companion object {
        val dateFormats = arrayOf("yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss'Z'")
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        var date: Date? = null
        for (dateFormat in dateFormats) {
            try {
                // A fresh formatter per attempt avoids sharing the non-thread-safe
                // SimpleDateFormat; UTC matters only for the literal 'Z' pattern, since the first
                // pattern reads the offset from the text.
                date = SimpleDateFormat(dateFormat).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(json.asString)
                break
            } catch (ignore: ParseException) {
                // try the next format
            }
        }
        return date
    }
}
