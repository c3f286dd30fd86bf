/*
 * Named category with a sort order; both default when absent.
 */
package dk.torletro.ott.leanback.channelshop.model

import java.io.Serializable

data class CmsCategory(val name: String = "", val order: Int = 0): Serializable
