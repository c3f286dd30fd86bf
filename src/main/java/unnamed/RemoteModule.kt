package unnamed

import dk.torletro.androidtv.rcu.KeyEventHandler
import dk.torletro.androidtv.rcu.KeyFlowSource
import dk.torletro.androidtv.rcu.RcuKeyManager
import dk.torletro.androidtv.rcu.channel.button.ChannelButtonProcessorImpl
import dk.torletro.androidtv.rcu.channel.player.RcuChannelToPlayerHandlerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The remoteModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val remoteModule = module {
    // One key manager takes the remote's keys and hands them out as flows.
    single { RcuKeyManager() } binds arrayOf(KeyEventHandler::class, KeyFlowSource::class)

    // Channel numbers from the remote (ChannelButtonModule: ServiceDefinition case 5, a factory):
    // digits, CH+ and CH- as channel numbers, the number shown as it is typed.
    factory<PlaybackControls> { ServiceDefinition(5)(this, it) as PlaybackControls }
    factory<Notifier> { ToastNotifier(androidContext()) }

    // ActivityHookModule (KoinDefinitions2 case 3): a channel number entered opens that channel
    // in the player; each activity attaches itself on resume.
    single<ActivityHook2> { KoinDefinitions2(3)(this, it) as RcuChannelToPlayerHandlerImpl }
    // The RCU channel-number handler (ActivityHook2) opens channels through this.
    single<ChannelPackageLauncher> { PlayerChannelPackageLauncher() }
}
