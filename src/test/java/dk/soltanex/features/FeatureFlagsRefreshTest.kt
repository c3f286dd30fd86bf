package dk.soltanex.features

import android.app.Application
import com.google.gson.JsonPrimitive
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import unnamed.FeatureStore
import unnamed.authModule
import unnamed.deviceModule
import unnamed.homeModule
import unnamed.featureFlagsModule
import unnamed.networkModule
import unnamed.storageModule

/**
 * A feature-flag refresh as Koin's featureFlagsModule binds it: RemoteFeatureFlagsRefresher over
 * ConfigCatFeatureSource and the ConfigCat client reads config_v6.json from the backend stand-in and
 * writes the values into the FeatureStore.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureFlagsRefreshTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        // Set before startKoin so the URL is already in place when the modules are built.
        System.setProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY, server.url())
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, storageModule, deviceModule, homeModule, authModule, featureFlagsModule)
        }
    }

    @After
    fun tearDown() {
        // Koin stops first and the property is cleared next, so the next test starts both again
        // from nothing.
        stopKoin()
        System.clearProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun refreshReadsFlagValuesFromTheConfigFile() {
        server.backend().data.featureFlags["pollingInterval"] = JsonPrimitive(1.5)
        server.backend().data.featureFlags["movie_rentals"] = JsonPrimitive(true)
        val koin = GlobalContext.get()
        val store = koin.get<FeatureStore>()
        // Before any refresh the store reports 24.0 for the polling interval, which shows that the
        // 1.5 below comes from the refresh.
        assertEquals(24.0, store.getValue(CommonFeatureConfig.PollingInterval), 0.0)

        // blockingAwait with a timeout returns false instead of throwing if the refresh has not
        // completed within 30 s.
        val completed = koin.get<RemoteFeatureFlagsRefresher>().build().blockingAwait(30, TimeUnit.SECONDS)

        assertTrue(completed)
        assertEquals(1.5, store.getValue(CommonFeatureConfig.PollingInterval), 0.0)
        assertTrue(store.getValue(CommonFeatureConfig.MovieRentals))
        assertEquals("0.0.0", store.getValue(CommonFeatureConfig.TombStoningVersion))
    }

    @Test
    fun theBoundManagerIsTheInstanceTheApplicationPolls() {
        val manager = GlobalContext.get().get<FeatureFlagsUpdateManager>()

        // The static FeatureFlagsUpdateManager.instance and the Koin single must be one object.
        assertSame(manager, FeatureFlagsUpdateManager.instance)
    }
}
