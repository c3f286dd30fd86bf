/*
 * Holds the persona_id and household_id claims, with an EMPTY instance of zero and blank values.
 */
package dk.torletro.auth.token.payload

import com.google.gson.annotations.SerializedName

data class OpenIdPayload(
    @SerializedName("persona_id")
    val personaId: Long,
    @SerializedName("household_id")
    val householdId: String
) {
    companion object {
        val EMPTY = OpenIdPayload(
            personaId = 0L,
            householdId = ""
        )
    }
}
