/*
 * Loads tips once, when the view model is created, on the IO dispatcher, and exposes the result as
 * a read-only StateFlow that starts at Loading. NavigationTipsFlag from saved state chooses
 * between the navigation tips and the tips-and-tricks source.
 */
package dk.torletro.androidtv.tips

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import unnamed.Logger3
import unnamed.TipsRepository
import unnamed.TipsRowData
import unnamed.UiState

class TipsOverviewViewModel(private val repository: TipsRepository, val tracker: Logger3, savedStateHandle: SavedStateHandle) :
    ViewModel() {
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)

    /**
     * A missing key defaults to false, which selects getTipsAndTricks.
     */
    val navigationTipsFlag: Boolean = savedStateHandle.get<Boolean>("NavigationTipsFlag") ?: false

    val uiState: StateFlow<UiState>
        get() = mutableState

    init {
        mutableState.value = UiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val tipsData = if(!navigationTipsFlag) repository.getTipsAndTricks() else repository.getNavigationTips()
            // A success is wrapped in TipsRowData; any failure becomes Error and its cause is
            // dropped.
            val uiState = tipsData.fold(
                onSuccess = {
                    UiState.Success(TipsRowData(it))
                },
                onFailure = {
                    UiState.Error
                }
            )
            mutableState.value = uiState
        }
    }
}
