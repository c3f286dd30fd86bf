/*
 * Immutable snapshot of the synopsis actions list, the last action id and its result.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

import dk.torletro.ott.leanback.core.model.SynopsisAction

data class SynopsisActionViewState(val synopsisActions: List<SynopsisAction> = listOf(), val actionId: Long, val result: SynopsisActionResult)
