/*
 * Room type converter that stores Images as a Gson JSON string and parses it back when rows are
 * read.
 */
package dk.torletro.ott.leanback.api.epg.db

import androidx.room.TypeConverter

import com.google.gson.Gson

import dk.torletro.ott.leanback.api.epg.model.Images

class ImagesTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromJson(json: String): Images {
        return gson.fromJson(json, Images::class.java)
    }

    @TypeConverter
    fun toJson(images: Images): String {
        return gson.toJson(images)
    }
}
