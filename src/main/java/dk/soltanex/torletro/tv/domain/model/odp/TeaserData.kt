package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeaserData(
    @SerializedName("cinemascope") private val _cinemaScope: String? = "",
) : Serializable {
    val cinemaScope: String
        get() = _cinemaScope?.replace("http://", "https://") ?: ""

}
