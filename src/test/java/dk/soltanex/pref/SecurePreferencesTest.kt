package dk.soltanex.pref

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's preferences come from SecurePreferencesFactory: with no Android keystore here, the
 * Jetpack and keystore strategies fail and the static AES cipher opens the file; the values are
 * stored encrypted, and the next start opens the remembered strategy and reads them back.
 */
@RunWith(RobolectricTestRunner::class)
class SecurePreferencesTest {
    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    @Test
    fun preferenceIsStoredEncryptedAndReadBack() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = GlobalContext.get().get<SharedPreferences>()
        prefs.edit().putString("userName", "anna").putBoolean("onboarded", true).commit()
        assertEquals("anna", prefs.getString("userName", null))

        val level = context.getSharedPreferences("pref_factory_security_level", Context.MODE_PRIVATE)
        assertEquals(
            SecurePreferencesFactory.SecurityLevel.STATIC_KEYSTORE.ordinal,
            level.getInt("KEY_SECURITY_LEVEL", -1),
        )
        val file = File(context.filesDir.parent, "shared_prefs/torletro_tv_v2.xml").readText()
        assertFalse(file, file.contains("anna"))

        val reopened = SecurePreferencesFactory(context).getPreferences()
        assertEquals("anna", reopened.getString("userName", null))
        assertEquals(true, reopened.getBoolean("onboarded", false))
    }
}
