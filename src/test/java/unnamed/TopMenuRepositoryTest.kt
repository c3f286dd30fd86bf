package unnamed

import dk.torletro.ott.leanback.api.odp.OdpClient
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The started application resolves the ConfigStore (TopMenuRepository) its navigation needs. */
@RunWith(RobolectricTestRunner::class)
class TopMenuRepositoryTest {

    // The application started Koin; the next test's application starts it again.
    @After
    fun stopKoinOfTheApplication() = GlobalContext.stopKoin()

    @Test
    fun navigationGetsTheTopMenuFromKoin() {
        val koin = GlobalContext.get()
        assertNotNull(koin.get<NavigationRepository>())
        assertNotNull(koin.get<OdpClient>())
        // Signed out and without a stored configuration, the menu still ends with the front page.
        assertTrue(koin.get<ConfigStore>().entries.containsKey("FRONT_PAGE"))
    }
}
