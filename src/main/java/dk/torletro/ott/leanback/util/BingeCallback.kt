package dk.torletro.ott.leanback.util

import dk.torletro.ott.leanback.core.model.Content

/**
 * Encapsulates the result of a binge search
 */
interface BingeCallback {

  /**
   * Invoked when the binge search has completed.
   *
   * @param content Either the content to binge watch,
   * or null, if a content next in sequence could not found
   */
  fun onBingeResult(content: Content<*>?)
}
