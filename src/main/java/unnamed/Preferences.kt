/*
 * Preferences decoded from config JSON under the keys u, r and s. redirect is 0 when r is absent,
 * and salt may be null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.configcat.model.Preferences")
data class Preferences(@SerialName("u") val baseUrl: String, @SerialName("r") val redirect: Int = 0, @SerialName("s") val salt: String?)
