package unnamed

import io.reactivex.functions.Action

/**
 * Completion of a saved search query: the history is read again when the search page shows it,
 * so nothing is left to do.
 */
class SaveSearchQueryAction : Action {
    override fun run() {
    }
}
