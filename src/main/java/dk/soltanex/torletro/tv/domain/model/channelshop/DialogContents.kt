/*
 * Wraps the dialog content that Gson reads from a single JSON key into the imported contents type.
 * The property is non-null and has no default.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import com.google.gson.annotations.SerializedName
import dk.torletro.ott.leanback.channelshop.model.NetflixDialogContents

data class DialogContents(
    @SerializedName("netflix")
    val netflixDialogContent: NetflixDialogContents,
)
