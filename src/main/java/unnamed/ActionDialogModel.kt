package unnamed

/** What the yes/no dialog's binding shows: the texts and what each button does. */
data class ActionDialogModel(
    val title: String,
    val message: String?,
    val negativeButtonText: String,
    val positiveButtonText: String,
    val onNegativeButtonAction: () -> Unit,
    val onPositiveButtonAction: () -> Unit
)
