package unnamed

/**
 * The main navigation's view state (MainNavViewModel): Empty until the menu is loaded, then
 * MainNavViewState.ViewStateLoaded.
 */
sealed class ViewState {
    object Empty : ViewState()
}
