/*
 * Category name with an order number; both have defaults, so it can be built without arguments.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import java.io.Serializable

data class CmsCategory(
    val name: String = "",
    val order: Int = 0,
) : Serializable
