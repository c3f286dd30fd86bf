package unnamed

import dk.torletro.ott.leanback.core.usecase.LoadUserDataUseCase
import android.content.Context
import androidx.room.Room
import dk.soltanex.progress.api.ProgressOdpService
import dk.soltanex.progress.persistence.ProgressDatabase
import dk.torletro.userInfo.data.datasource.UserInfoDataSource
import dk.torletro.userInfo.data.network.UserInfoService
import dk.torletro.userInfo.domain.UserInfoRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The userModule that LeanbackApplication starts.
 */
val userModule = module {
    // The signed-in user: UserInfoService on the shared Retrofit, its data source (UserInfoDefinitions)
    // and the repository over a JSON cache in the "user_info" preferences (UserInfoRepositoryDefinitions).
    factory<UserInfoService> { KoinDefinitionFactory(29)(this, it) as UserInfoService }
    factory { UserInfoDefinitions(2)(this, it) as UserInfoDataSource }
    single { UserInfoStorage(androidContext().getSharedPreferences("user_info", Context.MODE_PRIVATE), get()) }
    single<UserInfoProvider> { UserInfoRepositoryDefinitions(1)(this, it) as UserInfoRepositoryImpl }
    // The signed-in user's identities, as LoadUserDataUseCase stores them.
    single<UserDataStore> { PreferencesUserDataStore(androidContext().getSharedPreferences("user_data", Context.MODE_PRIVATE)) }

    // Watch progress: the ODP bookmarks are the primary client, the Room database "progress-db"
    // the fallback that keeps the last fetched and saved progress on the device.
    single { Room.databaseBuilder(androidContext(), ProgressDatabase::class.java, ProgressDatabase.databaseName).build() }
    single { get<Retrofit>().create(ProgressOdpService::class.java) }
    single { PrimaryProgressApiClient(get()) }
    single { ProgressApiClientImpl(get()) }
    // SwitchingFunction case 10: ProgressRepository (BeanFactories case 20).
    SwitchingFunction(10).invoke(this)
    // DefinitionFactory (LoadUserDataUseCase case): dispatcher (bingeKey for Qualifiers.userDataQualifier),
    // FeatureFlags, RecordingsRepository, FavoriteSource, TokenSource, ErrorReporter.getInstance(),
    // OdpClient, UserInfoProvider, ProgressRepository, SyncChannelsUseCase, UserDataStore,
    // DeviceIdProvider, ChannelPackagesRepository, NavigationRepository, then the Mixpanel anonymous
    // id (the distinct id, see README) and user id, which the body reads off AnalyticsTracker (empty
    // without a Mixpanel token).
    // A single: its mutex and TTL timestamps only work on one shared instance.
    // Written here, not taken from the body: the body calls getDistinctId() on AnalyticsTracker.analytics,
    // which is null because no file holds a Mixpanel project token (mixpanel_token is empty).
    single {
        LoadUserDataUseCase(
            get(AppQualifiers.bingeKey), get(), get(), get(), get(), ErrorReporter.getInstance(),
            get(), get(), get(), get(), get(), get(), get(), get(),
            get<AnalyticsTracker>().analytics?.distinctId.orEmpty(), get<AnalyticsTracker>().getUserId().orEmpty(),
        )
    }
}
