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
    val outputType: OutputType // UI output type
    val title: String // Title of row item
    val summary: String // Summary information related to title of the row item
    /**
     * Only the subtitle takes a context and area and may be null; the other text getters return
     * non-null strings.
     */
    fun getSubtitle(context: Context, presenterArea: PresenterArea): String? // Subtitle information related to title
    val coverImageUrl: String // Cover image url (Primary image)
    val backgroundImageUrl: String // Background image url (Secondary image)
    val badgeImageUrl: String  // Badge image url (Optional image)
    val shouldBlurBackground: Boolean // Should blur background image.
}
