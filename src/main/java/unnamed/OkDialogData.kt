package unnamed

/** A message with one OK action. */
data class OkDialogData(val text: String, val action: () -> Unit)

/** A question with a title and a yes and a no action. */
data class YesNoDialogData(val title: String, val text: String, val yes: () -> Unit, val no: () -> Unit)
