package unnamed

/**
 * The tips overview's screen state: loading, failed, or the loaded tips row.
 */
sealed class UiState {
    object Loading : UiState()

    object Error : UiState()

    data class Success(val data: TipsRowData) : UiState()
}
