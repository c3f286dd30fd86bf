/*
 * Serializable payload with a persona id and a legacy flag, which Gson writes from the private
 * fields under the keys legacy and personaId.
 */
package dk.soltanex.tracking.agama.custom

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UserDataEvent(personaId: String, legacy: Boolean) : Serializable {
    @SerializedName("legacy")
    private val legacy: Boolean
    @SerializedName("personaId")
    private val personaId: String

    init {
        this.legacy = legacy
        this.personaId = personaId
    }
}
