package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName

/**
 * getNow and getNext can still return null, for example when next is live and afterNext is null.
 */
data class Channel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("nicename")
    val niceName: String = "",
    @SerializedName("now")
    val now: Program? = Program(),
    @SerializedName("next")
    val next: Program? = Program(),
    @SerializedName("afternext")
    val afterNext: Program? = Program()
) {
    // When "next" is already live, the one after it is the actual next program.
    val getNext: Program?
        get() = if (next?.isLive() == true) afterNext else next

    // The first live program of now, next and afterNext; falls back to now.
    val getNow: Program?
        get() = if (now?.isLive() == true) now
        else if (next?.isLive() == true) next
        else if (afterNext?.isLive() == true) afterNext
        else now
}
