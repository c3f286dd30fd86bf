/*
 * Lists UI areas; one is passed to RowItem.getSubtitle with a context.
 */
package dk.soltanex.torletro.tv.domain.model.core

import java.io.Serializable

enum class PresenterArea: Serializable{
    BROWSE,
    SYNOPSIS,
    VIDEO_PLAYER,
    PROMO,
    INFO_OVERLAY,
}
