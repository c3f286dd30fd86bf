/*
 * Row entry that shows a "more" icon and keeps the request used to expand the row.
 */
package dk.torletro.ott.leanback.core.model

import androidx.annotation.DrawableRes
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.Request
import java.io.Serializable

data class ShowMoreContentItem(val expandRequest: Request?) : Serializable {
  /**
   * The title is the request's label, or an empty string when either the request or its label is
   * null.
   */
  val title: String = expandRequest?.label ?: ""

  @get:DrawableRes
  val vectorDrawableResId: Int = R.drawable.ic_more_options
}
