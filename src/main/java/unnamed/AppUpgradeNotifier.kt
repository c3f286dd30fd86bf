package unnamed

/**
 * The app-upgrade notification's dismissed state.
 */
interface AppUpgradeNotifier {
    fun setDismissed(dismissed: Boolean)
}
