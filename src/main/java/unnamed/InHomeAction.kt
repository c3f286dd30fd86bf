package unnamed

/** What InHomeSettingsScreen asks InHomeViewModel.executeAction to do. */
sealed class InHomeAction {

    object NavigateBackToSettings : InHomeAction()

    object RemoveAutomaticPrimary : InHomeAction()
}
