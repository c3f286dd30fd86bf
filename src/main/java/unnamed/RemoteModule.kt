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
 * The remoteModule that LeanbackApplication starts.
 */
val remoteModule = module {
    // One key manager takes the remote's keys and hands them out as flows.
    single { RcuKeyManager() } binds arrayOf(KeyEventHandler::class, KeyFlowSource::class)

    // ModuleLambdaDispatcher case 4: channel numbers from the remote (ServiceDefinition case 5, a
    // factory: digits, CH+ and CH- as channel numbers, the number shown as it is typed) and the
    // ActivityHook2 (KoinDefinitions2 case 3): a channel number entered opens that channel in the
    // player; each activity attaches itself on resume.
    ModuleLambdaDispatcher(4).invoke(this)
    factory<Notifier> { ToastNotifier(androidContext()) }

    // The RCU channel-number handler (ActivityHook2) opens channels through this.
    single<ChannelPackageLauncher> { PlayerChannelPackageLauncher() }
}
