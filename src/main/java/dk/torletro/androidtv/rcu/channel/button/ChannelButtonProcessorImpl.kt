/*
 * Turns remote-control key events into channel numbers. Digit key-downs build up a buffer that is
 * shown through the notifier, a digit key-up schedules a debounced commit, and the channel up and
 * down keys step with wraparound. Each committed number is stored in currentChannel and emitted on
 * a shared flow. The PlaybackControls setters change maxChannel, the paused flag and
 * currentChannel, which the collector coroutine reads.
 */
package dk.torletro.androidtv.rcu.channel.button

import android.view.KeyEvent
import dk.soltanex.coroutine.DebounceTimer
import dk.torletro.androidtv.rcu.KeyFlowSource
import dk.torletro.androidtv.rcu.RcuKeyEvent
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Notifier
import unnamed.PlaybackControls

internal class ChannelButtonProcessorImpl(
    source: KeyFlowSource,
    private val notifier: Notifier
) : PlaybackControls {
    /**
     * Written by the setters and read by the collector coroutine, which may run on another thread.
     */
    @Volatile
    private var currentChannel = 0

    @Volatile
    private var paused = false

    /**
     * Digits typed so far. Every commit and every channel step clears it.
     */
    private val digitBuffer = LinkedList<Char>()

    private val debounceTimer = DebounceTimer(GlobalScope, 1000L)

    /**
     * With replay = 1, a new observer gets the last published channel straight away.
     */
    private val channelFlow = MutableSharedFlow<Int>(replay = 1)

    @Volatile
    private var maxChannel = 99

    override fun observeEvents(): SharedFlow<Int> = channelFlow

    override fun isReady() = paused

    override fun setStep(value: Int) {
        maxChannel = value
    }

    override fun setLooping(value: Boolean) {
        paused = value
        // Pausing also resets the channel to 0, so the next ChannelUp after resuming gives 1.
        if (value) currentChannel = 0
    }

    override fun setVolume(value: Int) {
        currentChannel = value
    }


    init {
        GlobalScope.launch {
            // Drops events while paused or while maxChannel is not positive. It also drops
            // auto-repeats (repeatCount > 0), so holding a key acts only once.
            source.allKeyEvents()
                .filter { !paused && maxChannel > 0 && (it.event.repeatCount == 0) }
                .collect {
                    when (it) {
                        is RcuKeyEvent.OnKeyDown -> handle(it)
                        is RcuKeyEvent.OnKeyUp -> when (toAction(it.event)) {
                            // commit the typed digits once no further digit arrives in time
                            is KeyAction.Number -> debounceTimer.action {
                                // The buffer can already be empty if a later key-down committed or
                                // cleared it.
                                if (digitBuffer.isNotEmpty()) {
                                    val number = bufferedNumber()
                                    digitBuffer.clear()
                                    currentChannel = number
                                    showNotification(number)
                                    publishChannel(number)
                                }
                            }

                            else -> Unit
                        }

                        else -> Unit
                    }
                }
        }
    }

    private suspend fun handle(event: RcuKeyEvent.OnKeyDown) {
        when (val action = toAction(event.event)) {
            is KeyAction.Number -> {
                debounceTimer.cancel()
                digitBuffer.add(action.label)
                when {
                    // Still in range: only the partial number is shown. For example, with
                    // maxChannel 99, typing 1 then 2 shows 12 and waits.
                    bufferedNumber() <= maxChannel -> showNotification(bufferedNumber())

                    // Too large but with no more digits than maxChannel. For example, with
                    // maxChannel 50, typing 7 then 5 gives 75, which is shown briefly. Channel 50
                    // is then published and shown 300 ms later.
                    bufferedNumber().toString().length <= maxChannel.toString().length -> {
                        showNotification(bufferedNumber())
                        digitBuffer.clear()
                        // set to highest channel
                        currentChannel = maxChannel
                        publishChannel(currentChannel)
                        delay(300)
                        showNotification(currentChannel)
                    }

                    else -> {
                        // One digit too many: the last digit is dropped and the rest is committed.
                        // For example, with maxChannel 99, typing 1, 2, 3 commits 12.
                        digitBuffer.removeLast()
                        currentChannel = bufferedNumber()
                        digitBuffer.clear()
                        showNotification(currentChannel)
                        publishChannel(currentChannel)
                    }
                }
            }

            KeyAction.ChannelUp -> {
                debounceTimer.cancel()
                digitBuffer.clear()
                // Wraps from maxChannel or above back to 1.
                currentChannel =
                    if (currentChannel >= maxChannel) 1 else currentChannel + 1
                showNotification(currentChannel)
                publishChannel(currentChannel)

            }

            KeyAction.ChannelDown -> {
                debounceTimer.cancel()
                digitBuffer.clear()
                // Wraps from 1 or below to maxChannel.
                currentChannel =
                    if (currentChannel <= 1) maxChannel else currentChannel - 1
                showNotification(currentChannel)
                publishChannel(currentChannel)

            }

            else -> Unit
        }
    }

    private fun toAction(event: KeyEvent) =
        when {
            // Digits are matched by displayLabel, not keyCode, so any key labelled 0 to 9 counts.
            event.displayLabel in '0'..'9' -> KeyAction.Number(
                event.displayLabel,
                event.keyCode
            )

            event.keyCode == KeyEvent.KEYCODE_CHANNEL_UP -> KeyAction.ChannelUp

            event.keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN -> KeyAction.ChannelDown

            else -> KeyAction.Other
        }


    /**
     * An empty buffer gives 0, and leading zeros vanish, so 0 then 7 gives 7.
     */
    private fun bufferedNumber() =
        digitBuffer.joinToString("").ifEmpty { "0" }.toInt()

    private suspend fun showNotification(number: Int) {
        // The notifier is always called on the main dispatcher.
        withContext(Dispatchers.Main) {
            notifier.notify(number.toString())
        }
    }

    private fun publishChannel(number: Int) {
        // Sets currentChannel again, so every publish leaves it equal to the emitted value.
        currentChannel = number
        channelFlow.tryEmit(number)
    }
}
