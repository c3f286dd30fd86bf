/*
 * Maps a recording AsyncResult to a SynopsisActionResult, turning any failure into Failed with
 * that result's HTTP status code.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

import dk.torletro.ott.leanback.util.AsyncResult

internal object RecordingResultToSynopsisActionResult : (AsyncResult<*>) -> SynopsisActionResult {
    override fun invoke(asyncResult: AsyncResult<*>): SynopsisActionResult =
        if (asyncResult.isSuccess) SynopsisActionResult.Success
        else SynopsisActionResult.Failed(asyncResult.httpStatusCode)
}
