/*
 * Two dialog actions, ADD and DELETE; as an enum, each serializes by its constant name.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import java.io.Serializable

enum class DialogAction: Serializable {
    ADD,
    DELETE
}
