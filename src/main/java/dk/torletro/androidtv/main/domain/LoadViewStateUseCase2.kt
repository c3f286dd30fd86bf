/*
 * Builds the main navigation menu state from the login and account flows. Each time tokenFlow or
 * accountFlow emits, combine rebuilds the primary items from params.navigationList plus two fixed
 * footer icons, and emits MainNavViewState.ViewStateLoaded. ViewState.Empty is emitted first,
 * before either source has produced a value. An item's usability depends on login, account
 * restriction and the parental guidance filter.
 */
package dk.torletro.androidtv.main.domain

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import unnamed.AccountRepository
import unnamed.AccountUtils
import unnamed.ImageMenuItemDataModel
import unnamed.LoadedViewState
import unnamed.MainNavViewState
import unnamed.NavigationRepository
import unnamed.SearchMenuItemDataModel
import unnamed.TextMenuItem
import unnamed.TokenRepository
import unnamed.UseCase
import unnamed.ViewState

class LoadViewStateUseCase2(
    ne: CoroutineDispatcher,
    val navigationRepository: NavigationRepository,
    val accountRepository: AccountRepository,
    val tokenRepository: TokenRepository,
    val accountUtils: AccountUtils
) : UseCase<LoadViewStateUseCase2.Params, ViewState>(ne) {

    override fun execute(params: Params): Flow<ViewState> {
        return combine(
            flow = tokenRepository.tokenFlow,
            flow2 = accountRepository.accountFlow
        ) { isLoggedIn, account ->
            val isRestricted = account.isRestricted
            // This is read inside the combine block, so a change to the filter alone emits
            // nothing. It takes effect on the next token or account emission.
            val isLocked = accountUtils.isParentalGuidanceFilterActive()
            // The primary items keep the order of navigationList. The search item is enabled only
            // when the user is logged in, unrestricted and unlocked. Other items are visible in
            // that same case, and the three listed guids also stay visible otherwise. For example,
            // when logged out, FRONT_PAGE is visible and the other text items are hidden.
            val menuItems = params.navigationList.map { item ->
                if (item.guid == "13dca0d7-41b4-407e-af86-18c12aa4e237") {
                    SearchMenuItemDataModel(item, isLoggedIn && !isRestricted && !isLocked)
                } else {
                    val visible = (isLoggedIn && !isRestricted && !isLocked) ||
                            item.guid in setOf("FRONT_PAGE", "8dec211b-ec97-4a1c-b63b-021f6f514a78", "EXTERNAL_APPS")
                    TextMenuItem(item, visible, item.title)
                }
            }

            val footerItems = mutableListOf<ImageMenuItemDataModel>()
            val appIsConnected = navigationRepository.isOffline()

            footerItems += ImageMenuItemDataModel(
                navigation = Navigation(_guid = "CONTENT"),
                isActive = isLoggedIn && appIsConnected && !isRestricted && !isLocked,
                drawableResId = R.drawable.ic_favorites
            )

            footerItems += ImageMenuItemDataModel(
                navigation = Navigation(_guid = "SETTINGS"),
                isActive = true,
                drawableResId = R.drawable.ic_profile
            )

            MainNavViewState.ViewStateLoaded(
                content = LoadedViewState(
                    primary = menuItems,
                    secondary = footerItems
                )
            )
        }.onStart<ViewState> {
            emit(ViewState.Empty)
        }
    }

    data class Params(val navigationList: List<Navigation>)
}
