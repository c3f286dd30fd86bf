/*
 * Runs LoadViewStateUseCase2 directly, without Android, against a fixed three-item navigation and
 * account and token flows that each hold a single value, and collects its first two emissions.
 * Only the token flow differs between the two tests, so the differences in item visibility and
 * active state follow from the signed-in flag alone.
 */
package dk.torletro.androidtv.main

import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.androidtv.main.domain.LoadViewStateUseCase2
import dk.torletro.navigation.api.model.Shortcut
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.Account
import unnamed.AccountRepository
import unnamed.AccountUtils
import unnamed.ImageMenuItemDataModel
import unnamed.MainNavViewState
import unnamed.NavigationRepository
import unnamed.NoParentalGuidanceAccountUtils
import unnamed.SearchMenuItemDataModel
import unnamed.TextMenuItem
import unnamed.TokenRepository
import unnamed.ViewState
import unnamed.guid2

/**
 * The top menu: LoadViewStateUseCase2 turns the navigation into the menu's view state; the
 * search item and the page items need a signed-in, unrestricted user, the front page does not.
 */
class TopMenuViewStateTest {

    private val search = Navigation(_title = "Søg", _guid = "13dca0d7-41b4-407e-af86-18c12aa4e237", _action = "Search")
    private val home = Navigation(_title = "Hjem", _guid = "8dec211b-ec97-4a1c-b63b-021f6f514a78")
    private val movies = Navigation(_title = "Film", _guid = "4ad7a29c-d21a-4251-a010-91c700b101e5")

    /**
     * Anything the use case reads from this repository beyond getNavigationItems and the boolean
     * flags comes back null or empty.
     */
    private val navigationRepository = object : NavigationRepository {
        override fun isFirstLaunch() = false
        override fun isSignedIn() = true
        override fun isOffline() = true
        override fun getNavigationItems() = listOf(search, home, movies)
        override suspend fun fetchAndSaveNavigationOrConfiguration() {}
        override suspend fun getPageNavigationItem(guid: String): Navigation? = null
        override suspend fun getShortcuts(requestType: String): List<Shortcut> = emptyList()
        override suspend fun getContinueWatchingRequest(): Request? = null
        override suspend fun getFavoritesRequest(): Request? = null
        override suspend fun getRecordingsRequest(): Request? = null
        override suspend fun getCurrentTvShowPromoRequest(): Request? = null
        override suspend fun getCurrentMoviePromoRequest(): Request? = null
        override suspend fun getCurrentTvPromoRequest(): Request? = null
    }

    /**
     * Dispatchers.Unconfined runs the use case's work on the collecting thread without a dispatch
     * hop, so runBlocking sees the emissions in order.
     */
    private fun useCase(signedIn: Boolean) = LoadViewStateUseCase2(
        Dispatchers.Unconfined,
        navigationRepository,
        object : AccountRepository {
            override val accountFlow = MutableStateFlow(Account(isRestricted = false))
        },
        object : TokenRepository {
            override val tokenFlow = MutableStateFlow(signedIn)
        },
        NoParentalGuidanceAccountUtils() as AccountUtils,
    )

    /**
     * take(2) cancels collection after the second value; the MutableStateFlows never complete, so
     * toList alone would not return. The first value must be ViewState.Empty, and the cast of the
     * second throws ClassCastException if it is not the loaded state.
     */
    private fun loaded(signedIn: Boolean): MainNavViewState.ViewStateLoaded = runBlocking {
        val states = useCase(signedIn)(LoadViewStateUseCase2.Params(navigationRepository.getNavigationItems()))
            .take(2)
            .toList()
        assertEquals(ViewState.Empty, states.first())
        states[1] as MainNavViewState.ViewStateLoaded
    }

    @Test
    fun signedInUserGetsEveryItem() {
        val content = loaded(signedIn = true).content

        // The primary items keep the navigation order: search, home, movies.
        assertEquals(listOf("13dca0d7-41b4-407e-af86-18c12aa4e237", "8dec211b-ec97-4a1c-b63b-021f6f514a78", "4ad7a29c-d21a-4251-a010-91c700b101e5"), content.primary.map { it.guid2 })
        assertTrue(content.primary[0] is SearchMenuItemDataModel)
        assertEquals("Film", (content.primary[2] as TextMenuItem).titleText)
        assertTrue(content.primary.all { it.visible })
        // The two secondary items come after the navigation ones, CONTENT first and SETTINGS
        // second.
        assertEquals(listOf("CONTENT", "SETTINGS"), content.secondary.map { it.guid2 })
        assertTrue((content.secondary[0] as ImageMenuItemDataModel).isActive)
    }

    @Test
    fun signedOutUserKeepsOnlyTheFrontPageAndSettings() {
        val content = loaded(signedIn = false).content

        // Signed out, indexes 0 and 2 (search and "Film") are hidden while index 1, the front
        // page, stays visible; in the secondary list only SETTINGS stays active.
        assertFalse(content.primary[0].visible)
        assertTrue(content.primary[1].visible)
        assertFalse(content.primary[2].visible)
        assertFalse((content.secondary[0] as ImageMenuItemDataModel).isActive)
        assertTrue((content.secondary[1] as ImageMenuItemDataModel).isActive)
    }
}
