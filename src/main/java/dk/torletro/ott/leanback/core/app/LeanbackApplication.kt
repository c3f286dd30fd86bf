/*
 * Sets up the app process and holds its shared, app-wide objects. onCreate stores the instance and
 * plants the error reporting log tree, then starts Koin with the module list. It then ties the
 * cast receiver, session tracking and feature flag polling to the foreground state of the whole
 * process, and starts every Startable on a background thread. It also installs the playback, image
 * loading and remote control hooks. Every get call needs startKoin to have run first. The
 * companion's trackers and HTTP client base are built lazily on first use, and mixpanelTracker
 * also needs Koin to be running.
 */
package dk.torletro.ott.leanback.core.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ImageLoader
import coil.ImageLoaderFactory
import okhttp3.OkHttpClient
import coil.memory.MemoryCache
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.cast.tv.CastReceiverContext
import dk.soltanex.features.FeatureFlagsUpdateManager
import dk.soltanex.imageloader.coil.CoilImageLoader
import dk.torletro.ott.leanback.configchange.PrivilegesPollingLifecycleCallbacks
import dk.torletro.ott.leanback.core.app.di.ApplicationModule
import dk.torletro.ott.leanback.di.drmModule
import dk.torletro.ott.leanback.events.mixpanel.MixpanelTracker
import dk.torletro.ott.leanback.remote.RemoteControlUnitBroadcastReceiver
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import unnamed.AnalyticsTracker
import unnamed.AppStartup
import unnamed.DeviceInfoProvider
import unnamed.DeviceType
import unnamed.ErrorReporter
import unnamed.ImageLoaderCallback
import unnamed.ImageLoaderHolder
import unnamed.ImageRequestConfig
import unnamed.Logger
import unnamed.PlaybackContextFactory
import unnamed.PlaybackContextHolder
import unnamed.PlaybackContextProvider
import unnamed.ReportingTree
import unnamed.ServiceStore
import unnamed.SessionTracker
import unnamed.Startable
import unnamed.analyticsModule
import unnamed.authModule
import unnamed.castModule
import unnamed.catalogModule
import unnamed.channelsModule
import unnamed.configurationModule
import unnamed.consentModule
import unnamed.contentModule
import unnamed.databaseModule
import unnamed.debugModule
import unnamed.detailsModule
import unnamed.deviceModule
import unnamed.diagnosticsModule
import unnamed.epgModule
import unnamed.favoritesModule
import unnamed.featureFlagsModule
import unnamed.guideModule
import unnamed.homeModule
import unnamed.imageModule
import unnamed.languageModule
import unnamed.loggingModule
import unnamed.loginModule
import unnamed.messagingModule
import unnamed.networkModule
import unnamed.notificationsModule
import unnamed.onboardingModule
import unnamed.parentalControlModule
import unnamed.playbackModule
import unnamed.playerModule
import unnamed.profileModule
import unnamed.purchaseModule
import unnamed.recordingsModule
import unnamed.remoteModule
import unnamed.searchModule
import unnamed.settingsModule
import unnamed.storageModule
import unnamed.subscriptionModule
import unnamed.trackingModule
import unnamed.updateModule
import unnamed.userModule

/**
 * Coil builds its default singleton loader through newImageLoader, because the Application
 * implements ImageLoaderFactory.
 */
class LeanbackApplication : Application(), ImageLoaderFactory {
    /**
     * Given to startKoin as one list. The plus calls append debugModule and loggingModule after
     * the listed modules and turn the result into a List.
     */
    private val modules = arrayListOf(
        ApplicationModule.applicationModule,
        networkModule,
        authModule,
        loginModule,
        profileModule,
        playerModule,
        playbackModule,
        epgModule,
        channelsModule,
        catalogModule,
        contentModule,
        searchModule,
        drmModule,
        recordingsModule,
        favoritesModule,
        settingsModule,
        subscriptionModule,
        purchaseModule,
        analyticsModule,
        deviceModule,
        remoteModule,
        notificationsModule,
        consentModule,
        userModule,
        storageModule,
        databaseModule,
        imageModule,
        homeModule,
        guideModule,
        detailsModule,
        castModule,
        messagingModule,
        languageModule,
        parentalControlModule,
        onboardingModule,
        featureFlagsModule,
        diagnosticsModule,
        trackingModule,
        updateModule,
        configurationModule,
    ) + debugModule + loggingModule

    /**
     * The memory cache uses the builder's default sizing, and crossfade is on for every request
     * this loader runs.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .memoryCache { MemoryCache.Builder(this).build() }
            .crossfade(true)
            .build()
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else runs, because the companion's instance getters and
        // mixpanelTracker read this lateinit field and throw if it is not yet set.
        application = this

        AppStartup.initialize(this)

        // Log calls made from here on, including any made while Koin starts, go through
        // ReportingTree to ErrorReporter.
        Logger.plant(ReportingTree(ErrorReporter.getInstance()))

        // This must stay ahead of every get call below, and also ahead of the Startable thread,
        // which resolves from the same container.
        startKoin {
            androidContext(this@LeanbackApplication)
            modules(modules)
        }

        // This is the first lookup in the new container.
        get<ServiceStore>().reloadEnvironmentState()

        // The instance must exist before the observer's getInstance calls, which run on each
        // foreground and background change.
        CastReceiverContext.initInstance(this)
        // Starts and stops app-wide services as the whole app enters and leaves the foreground
        val lifecycleOwner = ProcessLifecycleOwner.get()
        // ProcessLifecycleOwner gives onStart when the first activity starts. It gives onStop a
        // short time after the last activity stops, so switching between activities does not stop
        // these services.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                CastReceiverContext.getInstance().start()

                // Each call uses a safe call, so if a singleton is still null, that step is
                // skipped.
                SessionTracker.instance?.start(this@LeanbackApplication)
                FeatureFlagsUpdateManager.instance?.startPolling()
            }

            override fun onStop(owner: LifecycleOwner) {
                CastReceiverContext.getInstance().stop()

                SessionTracker.instance?.stop()

                FeatureFlagsUpdateManager.instance?.stopPolling()
            }
        })

        // Resolving and starting the Startables happens off the main thread, so onCreate does not
        // wait for them. This runs at the same time as the rest of onCreate, so a Startable cannot
        // rely on the PlaybackContextHolder or ImageLoaderHolder values set below.
        object : Thread() {
            override fun run() {
                this@LeanbackApplication.get<Array<Startable>>().forEach {
                    it.start()
                }
            }
        }.start()

        PlaybackContextHolder.provider = PlaybackContextProvider(PlaybackContextFactory())

        // Registered once here, so these callbacks receive the lifecycle events of every activity
        // in the process.
        registerActivityLifecycleCallbacks(PrivilegesPollingLifecycleCallbacks())

        ImageLoaderHolder.imageLoader = CoilImageLoader(this, ImageRequestConfig(), ImageLoaderCallback())

        // Only devices of this type send the remote control unit's global button broadcasts
        if (get<DeviceInfoProvider>().deviceType() == DeviceType.SetTopBox.WithRemoteUnit) {
            val receiver = RemoteControlUnitBroadcastReceiver()
            val filter = IntentFilter("android.intent.action.GLOBAL_BUTTON_YS")
            // Because the receiver is not exported, other apps cannot send to it. It is registered
            // on the application, so it stays active for the whole process.
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        private lateinit var application: LeanbackApplication

        /**
         * Kotlin callers use this property, and Java callers use the static getInstance below.
         * Both return the same field.
         */
        val instance: LeanbackApplication
            @JvmName("instance") get() = application

        @JvmStatic
        fun getInstance(): LeanbackApplication = application

        /** The one Google Analytics tracker: screen views and player heartbeats. */
        val defaultTracker: Tracker by lazy { Tracker() }

        /** The legacy screens' Mixpanel tracker, on the analytics tracker's Mixpanel instance. */
        @JvmStatic
        val mixpanelTracker: MixpanelTracker by lazy { MixpanelTracker(application.get<AnalyticsTracker>().analytics) }

        /**
         * Every HTTP client of the app starts from this client, so all of them share its
         * connection pool and its endpoint setting (BackendUrlInterceptor). Each call gives a new
         * builder, so what one caller sets does not reach the others.
         */
        private val baseOkHttpClient: OkHttpClient by lazy {
            // By default, lazy is synchronized, so this client is built only once, even when the
            // first requests come from several threads at the same time.
            OkHttpClient.Builder()
                .addInterceptor(BackendUrlInterceptor())
                .build()
        }

        val baseOkHttpClientBuilder: OkHttpClient.Builder
            @JvmName("baseOkHttpClientBuilder") get() = baseOkHttpClient.newBuilder()

        /**
         * This is the Java form of the property above. For example, two callers that set different
         * timeouts each get their own client, and both still share this client's connection pool.
         */
        @JvmStatic
        fun getBaseOkHttpClientBuilder(): OkHttpClient.Builder = baseOkHttpClient.newBuilder()

        /** Interceptors that refresh a token synchronise on this, so only one refresh runs. */
        @JvmField
        val okHttpSyncObject = Any()

        @JvmField
        val initialCount = 0
    }
}
