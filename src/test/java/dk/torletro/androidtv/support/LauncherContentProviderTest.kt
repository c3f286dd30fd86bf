/*
 * Signs in and starts the app so the provider has user data, then queries its info URI twice
 * through the content resolver, changing only the calling package Robolectric reports. The support
 * app's row is unpacked step by step: Base64, then the length-prefixed IV and ciphertext, then
 * decryption, then a length-prefixed UTF-8 JSON.
 */
package dk.torletro.androidtv.support

import android.net.Uri
import android.util.Base64
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.signIn
import java.nio.ByteBuffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AesCipher
import unnamed.PrefixedBytes

/**
 * The support app queries the launcher's provider for the signed-in user and the device: it gets
 * one row whose "data" is the encrypted, length-prefixed JSON; any other caller gets no columns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class LauncherContentProviderTest {
    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    private fun query(callingPackage: String): android.database.Cursor {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val client = resolver.acquireContentProviderClient(URI)!!
        // The shadow sets the package the provider sees as its caller, which decides whether any
        // columns are returned.
        shadowOf(client.localContentProvider!!).setCallingPackage(callingPackage)
        return resolver.query(URI, null, null, null, null)!!
    }

    @Test
    fun supportAppGetsTheEncryptedInfo() {
        TvSession().use { tv ->
            tv.signIn("anna")
            tv.start(TvSession.launcherIntent())
            tv.settle(4000)

            val other = query("com.example.other")
            assertEquals(0, other.columnCount)

            val cursor = query("dk.torletro.androidtv.support")
            assertTrue(cursor.moveToFirst())
            val packed = ByteBuffer.wrap(Base64.decode(cursor.getString(cursor.getColumnIndex("data")), Base64.NO_WRAP))
            // ByteBuffer reads big-endian ints: each block is a 4-byte length followed by that
            // many bytes, IV first, then ciphertext.
            val iv = ByteArray(packed.int).apply { packed.get(this) }
            val text = ByteArray(packed.int).apply { packed.get(this) }
            val plain = ByteBuffer.wrap(AesCipher().decrypt(PrefixedBytes(iv, text)))
            // The decrypted bytes carry their own 4-byte length before the JSON text, so only that
            // many bytes are read.
            val json = JSONObject(String(ByteArray(plain.int).apply { plain.get(this) }, Charsets.UTF_8))

            // householdId joins the user's individualId and tvSik as key=value pairs, each ending
            // in a semicolon.
            assertEquals(json.toString(), "individualId=I100001;tvSik=TVSIK100001;", json.getString("householdId"))
            assertEquals("TVSIK100001", json.getString("tvSik"))
            assertEquals(RuntimeEnvironment.getApplication().packageName, json.getString("packageName"))
            assertEquals(12, json.getJSONArray("channels").length())
            assertTrue(json.has("hashedHouseHoldId"))
        }
    }

    private companion object {
        val URI: Uri = Uri.parse("content://dk.torletro.androidtv.support.provider/info")
    }
}
