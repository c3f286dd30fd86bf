package unnamed

import androidx.room.Room
import dk.torletro.androidtv.notification.datasource.app.NotificationDatabase
import dk.torletro.androidtv.notification.datasource.streamer.LauncherNotificationDataSource
import dk.torletro.androidtv.notification.NotificationManagerImpl
import dk.torletro.androidtv.notification.domain.PersistentSet
import dk.torletro.androidtv.notification.repository.NotificationRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The notificationsModule that LeanbackApplication starts.
 */
val notificationsModule = module {
    // As ServiceDefinition case 4: the launcher's notification provider on the streamer, elsewhere
    // the app's own notification store.
    single<NotificationRepositoryContract> { ServiceDefinition(4)(this, it) as NotificationRepositoryContract }

    // As DefinitionDispatcher and KoinDefinitions2: the app's notification database and its DAO.
    factory<NotificationDatabase> { DefinitionDispatcher(3)(this, it) as NotificationDatabase }
    factory<NotificationDao> { KoinDefinitions2(2)(this, it) as NotificationDao }

    // As AppModuleDefinition case 0. All three notification stores share one preferences file,
    // opened with mode 0 (Context.MODE_PRIVATE). The last argument is true exactly when the
    // FeatureFlags flag is off.
    single<NotificationSource> { AppModuleDefinition(0)(this, it) as NotificationRepositoryImpl }

    // As ModuleDefinitions case 3: the publisher is chosen by the FeatureFlags flag on each build.
    factory<NotificationPublisher> { ModuleDefinitions(3)(this, it) as NotificationPublisher }

    // As DefinitionFactory case 2 (its NotificationSettings is the NotificationPublisher).
    single<NotificationManager> { DefinitionFactory(2)(this, it) as NotificationManagerImpl }

    // The main screen's app-upgrade notification, taken away when dismissed.
    single<AppUpgradeNotifier> { NotificationAppUpgradeNotifier(get()) }
}
