package dk.soltanex.torletro.tv.domain.model.core

import android.content.Context

import dk.soltanex.torletro.tv.domain.model.odp.OutputType

/**
 * The row item interface is meant to cater to a model which
 * requires having a way of displaying some kind of information.
 * The purpose of a display is to provide the user with information from a either a dynamic or static source.
 * Therefore, a Display Item represents that type of data which
 * contains or can contain human readable information.
 */
interface RowItem {
    val id: String // Id of row item
    fun getOutputType(): OutputType // UI output type
    fun getTitle(): String // Title of row item
    fun getSummary(): String // Summary information related to title of the row item
    /**
     * Only the subtitle takes a context and area and may be null; the other text getters return
     * non-null strings.
     */
    fun getSubtitle(context: Context, presenterArea: PresenterArea): String? // Subtitle information related to title
    fun getCoverImageUrl(): String // Cover image url (Primary image)
    fun getBackgroundImageUrl(): String // Background image url (Secondary image)
    fun getBadgeImageUrl(): String  // Badge image url (Optional image)
    fun getShouldBlurBackground(): Boolean // Should blur background image.
}
