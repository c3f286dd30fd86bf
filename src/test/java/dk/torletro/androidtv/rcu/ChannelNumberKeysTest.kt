package dk.torletro.androidtv.rcu

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.PlaybackControls
import unnamed.remoteModule

/**
 * The remote's channel-number entry as remoteModule binds it: keys reach the key manager as
 * BaseActivity passes them on; typed digits become a channel number once no further digit comes
 * within a second, a number above the highest channel jumps to it, and CH+ / CH- wrap around.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelNumberKeysTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun digitsAndChannelKeysGiveChannelNumbers() {
        val koin = startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(remoteModule) }.koin
        val controls = koin.get<PlaybackControls>()
        val keys = koin.get<KeyEventHandler>()
        val numbers = CopyOnWriteArrayList<Int>()
        GlobalScope.launch { controls.observeEvents().collect { numbers.add(it) } }
        controls.setStep(12)

        press(keys, KeyEvent.KEYCODE_7)
        run(1200)
        assertEquals(listOf(7), numbers)
        assertEquals("7", ShadowToast.getTextOfLatestToast())

        press(keys, KeyEvent.KEYCODE_2)
        press(keys, KeyEvent.KEYCODE_5)
        press(keys, KeyEvent.KEYCODE_CHANNEL_UP)
        press(keys, KeyEvent.KEYCODE_CHANNEL_DOWN)
        run(1200)
        assertEquals(listOf(7, 12, 1, 12), numbers)
    }

    private fun press(keys: KeyEventHandler, keyCode: Int) {
        keys.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        run(400)
        keys.onKeyUp(keyCode, KeyEvent(KeyEvent.ACTION_UP, keyCode))
        run(100)
    }

    /** Lets the collectors run (in real time, as keys come) while the main looper's clock keeps up. */
    private fun run(millis: Long) {
        repeat((millis / 20).toInt()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
