/*
 * Error payload model. Gson maps JSON keys to these exact property names.
 */
package dk.soltanex.streamurl.api.data

data class StreamUrlErrorApiModel(
    val errorcode: Int,
    val error: String,
    val presentableerror: String
)
