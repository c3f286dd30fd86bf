/*
 * Turns channel numbers from channelNumberView's event flow into channel launches on the attached
 * activity. The activity is held weakly and set in onActivityAttached, so events before that are
 * dropped. The account's enabled flag and the package count are also passed to channelNumberView.
 * lastChannelNumber links startChannelNumber, release and the repeat check.
 */
package dk.torletro.androidtv.rcu.channel.player

import android.app.Activity
import android.widget.EditText
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import unnamed.ActivityHook2
import unnamed.ChannelPackageLauncher
import unnamed.ChannelPackagesRepository
import unnamed.CrashReporter
import unnamed.PlaybackControls
import unnamed.Settings2
import unnamed.SidebarTypeState
import unnamed.TokenSource

class RcuChannelToPlayerHandlerImpl(
    val channelNumberView: PlaybackControls,
    val channelPlayer: ChannelPackageLauncher,
    val channelRepository: ChannelPackagesRepository,
    accountSource: Settings2,
    val playerState: TokenSource,
    val parentalControl: SidebarTypeState
) : ActivityHook2 {

    private val scope: CoroutineScope = GlobalScope
    /**
     * Starts empty, so the event collector skips every number until an activity is attached.
     */
    private var weakAct: WeakReference<Activity> = WeakReference<Activity>(null)
    /**
     * Zero means no channel has been opened, since accepted numbers are at least 1.
     */
    private var lastChannelNumber: Int = 0

    init {
        scope.launch {
            channelNumberView.observeEvents().collect { channelNumber ->
                val act1 = weakAct.get()?: return@collect
                val act2 = weakAct.get()
                // All conditions must hold. For example, 0 is ignored, and nothing opens while an
                // EditText has focus.
                if (playerState.isAuthenticated() && !parentalControl.isActive() && act2?.currentFocus !is EditText && channelNumber >= 1 && !(channelPlayer.canOpenChannelPackage(act1) && channelNumberView.isReady())) {
                    this@RcuChannelToPlayerHandlerImpl.startChannelNumber(act1, channelNumber)
                }
            }
        }
        scope.launch {
            accountSource.stateFlow.collect { acc ->
                channelNumberView.setLooping(acc.enabled)
            }
        }
    }

    private suspend fun startChannelNumber(act: Activity, channelNumber: Int) {
        // Channel numbers start at 1, the repository index at 0
        val c1: ChannelPackage? = channelRepository.getChannelPackageByIndex(channelNumber - 1)
        // Re-entering the channel already shown is reported like a missing one
        if (c1 != null && !(channelPlayer.canOpenChannelPackage(act) && (lastChannelNumber == channelNumber))) {
            lastChannelNumber = channelNumber
            // The collector runs on GlobalScope's default dispatcher, so opening is switched to
            // the main thread.
            withContext(Dispatchers.Main) { channelPlayer.openChannelPackage(act, c1) }
            return
        }
        // Also reached when the repository returns null for the index. For example, repeating 5
        // right after 5 while canOpenChannelPackage is true lands here.
        CrashReporter.d(IllegalStateException("Channel number [$channelNumber] out of bound!"))
    }

    override fun onActivityAttached(activity: Activity) {
        weakAct = WeakReference(activity)
        scope.launch {
            channelNumberView.setStep(channelRepository.getChannelPackagesCount())
        }
    }

    override fun release() {
        // Resets the repeat check so the next number always opens.
        lastChannelNumber = 0
        channelNumberView.setVolume(0)
    }

    override suspend fun loadItem(pos: Int) {
        var volume: Int = this@RcuChannelToPlayerHandlerImpl.channelRepository.getIndexOfChannelPackage(pos)
        // Converts the zero-based index back to a channel number. For example, index 4 is shown as
        // 5.
        this@RcuChannelToPlayerHandlerImpl.channelNumberView.setVolume(volume + 1)
    }
}
