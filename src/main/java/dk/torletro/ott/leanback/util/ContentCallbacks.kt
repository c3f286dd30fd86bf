/*
 * Reports either a loaded row item or a failed load.
 */
package dk.torletro.ott.leanback.util

import dk.soltanex.torletro.tv.domain.model.core.RowItem

interface ContentCallbacks {
  fun onContentLoaded(content: RowItem)

  fun onContentLoadFailed()
}
