/*
 * Names the two dialog actions: adding or deleting an item.
 */
package dk.torletro.ott.leanback.channelshop.model

import java.io.Serializable

enum class DialogAction: Serializable {
    ADD, DELETE
}
