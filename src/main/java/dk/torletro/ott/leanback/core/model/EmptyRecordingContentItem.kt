/*
 * Placeholder row entry for recordings that shows its header as the title next to a record icon.
 */
package dk.torletro.ott.leanback.core.model

import androidx.annotation.DrawableRes
import dk.soltanex.epg.api.torletro.R
import java.io.Serializable

data class EmptyRecordingContentItem(private val header: String) : Serializable {
  /**
   * The title is copied from the header once, at construction.
   */
  val title: String = header

  @get:DrawableRes
  val vectorDrawableResId: Int = R.drawable.ic_player_record
}
