package dk.torletro.ott.leanback.core.model

import android.content.Context
import dk.soltanex.torletro.tv.domain.model.odp.OutputType

/**
 * Common display contract for content shown in rows. Every string property is non-null, so an
 * implementation with missing data must return an empty string rather than null, as the title
 * already allows. The subtitle is computed per context and presenter area.
 */
interface RowItem {

    /**
     * Type of OutputType for the item.
     *
     * @return type
     */
    val outputType: OutputType

    /**
     * Id to be used in indexes
     *
     * @return id
     */
    val id: String

    /**
     * Title of the item. Can be left blank
     *
     * @return title
     */
    val title: String

    /**
     * Cover image url.
     *
     * @return url
     */
    val coverImageUrl: String

    /**
     * Summary of the item.
     *
     * @return summary
     */
    val summary: String

    /**
     * Subtitle of the item. May be an extension of the title (for instance specifying whats in a generic package), or additional detail information such as episode number/time.
     *
     * @return subtitle
     */
    fun getSubtitle(context: Context, presenterArea: PresenterArea): String

    /**
     * Any badges on item
     *
     * @return badgeImageUrl
     */
    val badgeImageUrl: String

    /**
     * Background image url.
     *
     * @return url to image
     */
    val backgroundImageUrl: String

    /**
     * Whether the background image should be blurred.
     *
     * @return blur
     */
    val shouldBlurBackground: Boolean
}
