package unnamed

object MainNavViewState {
    /**
     * The loaded menu, as LoadViewStateUseCase builds it.
     */
    class ViewStateLoaded(val content: LoadedViewState) : ViewState()
}

/**
 * primary: the top menu items; secondary: the footer items (CONTENT and SETTINGS).
 */
data class LoadedViewState(
    val primary: List<NavigationState>,
    val secondary: List<NavigationState>,
)
