package dk.soltanex.asset.model.data

import java.io.Serializable
import java.util.Date

/**
 * Broadcast window of a program: start and end, total length in seconds, and the channel's
 * program date.
 */
data class Duration(
    val start: Date,
    val end: Date,
    val total: Int,
    val channel: Date,
) : Serializable
