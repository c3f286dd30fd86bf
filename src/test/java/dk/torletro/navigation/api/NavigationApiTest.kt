/*
 * Builds the navigation repository over a Retrofit service aimed at a locally started
 * BackendServer and over an in-memory Storage. The tests check the menu, the visible-item filter,
 * reuse of the stored menu and page loading. repository() builds a new repository on each call,
 * but within one test all of them share the same storage map. That map keeps values as Gson JSON,
 * so whatever the repository reads back has gone through a write and parse round trip.
 */
package dk.torletro.navigation.api

import com.google.gson.Gson
import dk.torletro.navigation.api.data.NavigationRepositoryImpl
import dk.torletro.navigation.api.data.datasource.NavigationDataSourceImpl
import dk.torletro.navigation.api.data.network.NavigationService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer
import unnamed.Storage

/**
 * The top menu's content: the navigation API through NavigationDataSourceImpl and
 * NavigationRepositoryImpl, against the backend stand-in.
 */
class NavigationApiTest {

    private lateinit var server: BackendServer

    private val gson = Gson()

    /** Keeps what the repository stores as JSON, as the app's preferences storage does. */
    private val storage = object : Storage {
        // JUnit creates a new test instance for each test, so each test starts with an empty map.
        val values = mutableMapOf<String, String>()
        // A missing key yields null; otherwise the JSON is parsed into the requested type.
        override fun <T> get(type: Class<T>, key: String): T? = values[key]?.let { gson.fromJson(it, type) }
        override fun put(key: String, value: Any?) {
            // A null value is stored as the JSON "null", which reads back as null.
            values[key] = gson.toJson(value)
        }
    }

    @Before
    fun startBackend() {
        server = BackendServer.start(0)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    private fun repository(): NavigationRepositoryImpl {
        val service = Retrofit.Builder()
            .baseUrl(server.url() + "/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(NavigationService::class.java)
        return NavigationRepositoryImpl(NavigationDataSourceImpl(service), storage)
    }

    @Test
    fun loadsTheMenuAndKeepsOnlyTheVisibleItems() = runBlocking {
        val repository = repository()

        // getOrThrow turns a failed Result into an exception, failing the test.
        val navigation = repository.getNavigationMenuItems().getOrThrow()
        assertEquals("8dec211b-ec97-4a1c-b63b-021f6f514a78", navigation.startPageId)
        assertTrue(navigation.menuItems.any { it.title == "Børn" && !it.visible })

        val visible = repository.getVisibleMenuItems()!!.map { it.title }
        assertEquals("Søg", visible.first())
        assertTrue("Hjem" in visible)
        assertFalse("Børn" in visible)
        // A later repository reads the menu from storage without asking the API.
        server.stop()
        // The server is down, so this second repository can only get the list from the shared
        // storage.
        assertEquals(visible, repository().getVisibleMenuItems()!!.map { it.title })
    }

    @Test
    fun loadsAPageWithItsRowRequests() = runBlocking {
        val page = repository().getNavigationPageItem("8dec211b-ec97-4a1c-b63b-021f6f514a78").getOrThrow()
        assertEquals("Hjem", page.title)
        assertTrue(page.requests.isNotEmpty())
        // An unknown page id comes back as a failed Result rather than a thrown exception.
        assertTrue(repository().getNavigationPageItem("no-such-page").isFailure)
    }
}
