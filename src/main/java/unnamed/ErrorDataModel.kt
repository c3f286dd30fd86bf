package unnamed

import dk.torletro.synopsis.ui.UIEvent

/** The error row of the synopsis (ErrorView): the message and the event its button sends. */
class ErrorDataModel(val text: String, val event: UIEvent) : ObservableItem()
