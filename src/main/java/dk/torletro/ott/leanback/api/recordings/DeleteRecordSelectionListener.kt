package dk.torletro.ott.leanback.api.recordings

/**
 * A simple listener that must be implemented in order for the consumer
 * of the API to handle delete actions from the user.
 */
interface DeleteRecordSelectionListener {

    /**
     * Called when the user makes a selection.
     *
     * @param selection The user selection
     */
    fun onActionSelected(selection: Selection)

}
