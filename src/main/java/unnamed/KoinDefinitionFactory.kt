/*
 * Builds the objects behind Koin definitions: one function object is reused for many
 * registrations, and the integer given at construction picks which branch of the when runs. Each
 * branch creates one instance, resolving its constructor arguments from the passed scope, by type
 * or by a qualifier. Indices 0 to 28 have their own branches, and any other value falls through to
 * building a Retrofit service. The return type is Any, so the compiler cannot check that an index
 * yields the type its registration declares. The parameters holder is never read, so nothing
 * created here takes runtime parameters.
 */
package unnamed

import android.content.Context

import dk.soltanex.epg.persistence.EpgDatabase
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.ralteza.settings.features.SmartTvFeatureConfig
import dk.torletro.androidtv.continuewatching.repository.WatchNextRepositoryImpl
import dk.torletro.androidtv.main.domain.LoadViewStateUseCase2
import dk.torletro.androidtv.sidebar.SidebarViewModel
import dk.torletro.auth.login.LoginManagerImpl
import dk.torletro.buildproperties.EndPointEnv
import dk.torletro.developerMode.InternalDeveloperModeManager
import dk.torletro.ott.leanback.api.odp.interceptor.OdpClientInterceptor
import dk.torletro.ott.leanback.core.repo.ChannelPackagesRepositoryImpl
import dk.torletro.ott.leanback.login.usecase.LogoutUseCaseImpl
import dk.torletro.ott.leanback.main.MainActivityViewModel
import dk.torletro.ott.leanback.player.PlayerViewModel
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogViewModel
import dk.torletro.ott.leanback.support.LauncherSupportInfoRepositoryImpl
import dk.torletro.subscriptions.ServiceIdInterceptor
import dk.torletro.synopsis.domain.usecase.CancelReminderUseCase
import dk.torletro.synopsis.domain.usecase.LoadProgramEpisodeActionButtonsUseCase
import dk.torletro.synopsis.domain.usecase.SetReminderUseCase
import dk.torletro.userInfo.data.network.UserInfoService

import androidx.room.Room

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit

/**
 * Koin definition bodies; [definitionIndex] selects which instance is created.
 */
class KoinDefinitionFactory(val definitionIndex: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Each plain scope.get() infers the wanted type from the constructor parameter it fills, so
     * the arguments are resolved in the order they appear. A type with no definition in the scope
     * makes that get fail, and the whole branch fails with it.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): Any {
        // A new branch needs an unused number. Any unmatched value, including a negative one or
        // one above 28, silently reaches the else branch instead of failing.
        return when (this.definitionIndex) {
            0 ->
                WatchNextRepositoryImpl(
                    scope.androidContext(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            // The first argument is looked up under the bingeKey qualifier, so it is the instance
            // registered under that key rather than the unqualified one. Branches 25 to 27 use the
            // same key.
            1 ->
                LoadViewStateUseCase2(
                    scope.get(AppQualifiers.bingeKey),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            // Only the Android context is needed, so this branch makes no scope lookups beyond it.
            2 ->
                TvNotificationManager(scope.androidContext())
            3 ->
                SidebarViewModel(
                    scope.get(),
                )
            // The host is chosen when this branch runs, so changing the environment afterwards
            // does not affect an instance that was already built. Only DEVELOPMENT maps to the dev
            // host; every other value, present or future, gets the production host.
            4 ->
                DelegatedLoginHelper(
                    when (EndPointEnv2.current) {
                        EndPointEnv.DEVELOPMENT -> {
                            "https://media-dev.example"
                        }
                        else -> {
                            "https://media.example"
                        }
                    },
                )
            // The third argument is a lambda, so that dependency is resolved each time the lambda
            // is called, not when the manager is constructed.
            5 ->
                LoginManagerImpl(
                    scope.get(),
                    scope.get(),
                    { scope.get() },
                )
            // The "env_endpoint" file is readable only by this app.
            6 ->
                InternalDeveloperModeManager(
                    scope.get(),
                    scope.androidContext().getSharedPreferences("env_endpoint", Context.MODE_PRIVATE),
                    scope.get(),
                )
            7 ->
                DeviceFeatureFlags(
                    scope.androidContext(),
                )
            // Every argument is resolved by type when the view model is built, so a single missing
            // definition stops it from being created.
            8 ->
                MainActivityViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            9 ->
                LauncherSupportInfoRepositoryImpl(
                    scope.androidContext(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            // This returns the Resources of the application, not of an activity, so it reflects
            // the application-level configuration.
            10 ->
                scope.androidApplication().getResources()
            // The second argument is the instance registered under the name baseUrl. An
            // unqualified get would look up a different definition.
            11 ->
                OdpContentClient(
                    scope.get(),
                    scope.get(named("baseUrl")),
                )
            12 ->
                SettingsViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            13 ->
                ChannelPackagesRepositoryImpl(
                    scope.get(),
                )
            14 ->
                LogoutUseCaseImpl(
                    scope.androidContext(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            // This has a no-argument constructor and needs nothing from the scope, as does branch
            // 17.
            15 ->
                OdpClientInterceptor()
            16 ->
                RecordingsRepository(
                    scope.get(),
                )
            17 ->
                BingeCountdownMapper()
            18 ->
                PlayerViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            19 ->
                DeviceManagementDialogViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            // Every run of this branch builds a new database object over the file epg-db. If the
            // schema version changes and no migration exists, the destructive fallback drops and
            // recreates the tables, so the cached EPG data is lost rather than the app crashing.
            20 ->
                EpgChannelRepository(
                    Room
                        .databaseBuilder(scope.androidContext(), EpgDatabase::class.java, "epg-db")
                        .fallbackToDestructiveMigration()
                        .build(),
                )
            // sealedSubclasses lists only direct subclasses and relies on Kotlin reflection.
            // objectInstance is null for any subclass that is not an object, including a nested
            // sealed class, and casting that null to a non-null type throws. A single such
            // subclass therefore makes this branch fail.
            21 -> {
                // Every feature config is an object subclass of the sealed config types.
                val commonConfigs =
                    CommonFeatureConfig::class.sealedSubclasses.map { it.objectInstance as CommonFeatureConfig<Any> }
                val smartTvConfigs =
                    SmartTvFeatureConfig::class.sealedSubclasses.map { it.objectInstance as SmartTvFeatureConfig<Any> }
                // Smart TV configs come first in the list, followed by the common ones. For
                // example, two smart TV objects and three common ones give five entries, with the
                // smart TV ones at positions 0 and 1.
                val configIds = smartTvConfigs + commonConfigs
                // The storage is constructed inline rather than taken from the scope, so each
                // repository built here gets its own storage instance.
                FeatureConfigRepository(
                    configIds,
                    FeatureConfigStorage(
                        scope.get(),
                    ),
                )
            }
            22 ->
                TrackSelectionViewModel(
                    scope.get(),
                )
            23 ->
                ServiceIdInterceptor(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            24 ->
                SubscriptionNavigator(scope.androidContext())
            // This and the next two use cases all take the bingeKey-qualified instance as their
            // first argument, the same one branch 1 uses.
            25 ->
                SetReminderUseCase(
                    scope.get(AppQualifiers.bingeKey),
                    scope.get(),
                    scope.get(),
                )
            26 ->
                CancelReminderUseCase(
                    scope.get(AppQualifiers.bingeKey),
                    scope.get(),
                )
            27 ->
                LoadProgramEpisodeActionButtonsUseCase(
                    scope.get(AppQualifiers.bingeKey),
                    scope.get(),
                    scope.get(),
                )
            // This is the last explicit index. Whatever reaches the else below asks Retrofit to
            // create the UserInfoService implementation from the Retrofit instance in the scope.
            28 ->
                ActionButtonMapperImpl(
                    scope.get(),
                )
            else ->
                scope
                    .get<Retrofit>()
                    .create(UserInfoService::class.java)
        }
    }
}
