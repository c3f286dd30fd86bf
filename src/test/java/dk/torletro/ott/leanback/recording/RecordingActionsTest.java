/*
 * Runs RecordingRepository3's recording actions against a local BackendServer and the Room-backed
 * RecordingService that Koin's recordings module provides. repository() sets up each test: it
 * starts the server, signs every request with a token issued for the test user, builds
 * NpvrApiService over Retrofit, starts Koin for the cache and hands in fallback settings whose
 * status follows the offline field. Each test runs its body through offMain and blocks on every
 * completable or single. After each action it checks the cache and the reminder state that
 * getReminderState derives. tearDown stops the server and Koin so the next test can start both
 * again.
 */
package dk.torletro.ott.leanback.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.GsonBuilder;

import dk.soltanex.npvr.data.api.NpvrApiService;
import dk.soltanex.torletro.tv.domain.model.recordings.Recording;
import dk.torletro.ott.leanback.api.recordings.DateDeserializer;

import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import stubs.backend.Backend;
import stubs.backend.BackendServer;

import unnamed.FallbackInfo;
import unnamed.CreateOneTimeRecording;
import unnamed.DeleteOneTimeRecording;
import unnamed.DeleteProgramRecording;
import unnamed.DeleteSeriesRecordings;
import unnamed.RecordingActionsKt;
import unnamed.RecordingRepository;
import unnamed.RecordingRepository3;
import unnamed.RecordingService;
import unnamed.RecordingsModuleKt;
import unnamed.RecordingsRepository;
import unnamed.ReminderState;
import unnamed.SyncCompletable;
import unnamed.TogglePremarkUnmark;

/**
 * Record, lock, unlock and cancel a program and a series through RecordingRepository3 and the
 * action completables, against the backend stand-in and the Room cache of recordingsModule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordingActionsTest {

    /**
     * Set by repository() and kept here so tearDown can stop it even when a test fails partway.
     */
    private BackendServer server;
    /**
     * The Settings2 proxy reads this field on every call and builds a fresh FallbackInfo from it.
     * Flipping it in the middle of a test therefore switches the same repository into fallback
     * mode without rebuilding anything.
     */
    private boolean offline;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        // Koin is stopped only if it was started, because a failure before startKoin in
        // repository() would otherwise make tearDown throw.
        if (GlobalContext.INSTANCE.getOrNull() != null) GlobalContext.INSTANCE.stopKoin();
    }

    private RecordingRepository3 repository() {
        // Port 0 lets the server take any free port; server.url() then gives the real address.
        server = BackendServer.start(0);
        Backend backend = server.backend();
        // The STS access token is captured by the interceptor lambda, so each request to the
        // server carries it in X-Authorization.
        String token = backend.issueTokens(backend.data.user("anna"), Backend.TokenKind.STS).accessToken();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("X-Authorization", token).build()))
                .build();
        // Retrofit needs the base URL to end in "/" so that endpoint paths resolve under
        // /npvr/v1/. Dates are decoded by DateDeserializer, and the RxJava2 adapter lets the API
        // return the Rx types the repository chains.
        NpvrApiService api = new Retrofit.Builder()
                .baseUrl(server.url() + "/npvr/v1/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(NpvrApiService.class);
        // Room needs the application Context to build its database. Only the recordings module is
        // loaded, so it alone must supply everything RecordingService needs.
        KoinApplication koin = GlobalContext.INSTANCE.startKoin(app -> {
            KoinExtKt.androidContext(app, RuntimeEnvironment.getApplication());
            app.modules(RecordingsModuleKt.getRecordingsModule());
            return kotlin.Unit.INSTANCE;
        });
        // From Java, Koin's get takes the Kotlin class plus a null qualifier and null parameters.
        RecordingService cache = koin.getKoin().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RecordingService.class), null, null);
        // The trampoline scheduler runs subscribed work on the calling thread, so each blockingGet
        // inside offMain finishes on the worker thread. The cache repository gets the wall clock,
        // and the no-op logger drops tracking events.
        return new RecordingRepository3(new RecordingsRepository(api), new RecordingRepository(cache, System::currentTimeMillis),
                Schedulers.trampoline(), new unnamed.Logger3() {
                    public void track(unnamed.TrackingEvent event) { }
                    public void post(unnamed.TrackingEvent event) { }
                },
                // The fallback repository: RecordingRepository3 reads only its status.
                (unnamed.Settings2) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {unnamed.Settings2.class}, (proxy, method, args) -> new FallbackInfo(offline, "", "")));
    }

    /** Room refuses the main thread, as the app's callers run on the io scheduler. */
    private static void offMain(Runnable body) throws Throwable {
        // A one-element array lets the lambda pass the throwable out, since a captured local must
        // be effectively final.
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                body.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        worker.start();
        // join keeps the test method from returning before the body has run. The rethrow below
        // hands any assertion error from the worker to JUnit.
        worker.join();
        if (failure[0] != null) throw failure[0];
    }

    @Test
    public void recordLockUnlockAndCancelAProgram() throws Throwable {
        RecordingRepository3 repository = repository();
        offMain(() -> {
            // Completable.blockingGet returns the error, or null when the action completed, so
            // assertNull means it succeeded.
            assertNull(repository.getOrCompute(new CreateOneTimeRecording(repository, "101", "Godmorgen Danmark")).blockingGet());
            // The cache holds only the recording just made, so index 0 is that recording.
            Recording recording = repository.getRecordingService().getRecordings().blockingGet().get(0);
            String eventId = recording.getEventId();
            String seriesId = String.valueOf(recording.getEpgProgramFull().getSeriesChannelId());
            // the cache knows the airing is recorded, its series is not
            assertEquals(recording.getRecordId(), repository.getRecordingAsync(eventId).blockingGet().getRecordId());
            // Hidden is expected while the airing is recorded and its series is not.
            assertEquals(ReminderState.Hidden.INSTANCE, RecordingActionsKt.getReminderState(repository, eventId, seriesId));

            assertNull(repository.getOrCompute(new TogglePremarkUnmark(repository, eventId, "", true)).blockingGet());
            assertTrue(repository.getRecordingService().getRecordings().blockingGet().get(0).getToKeep());
            assertTrue(repository.getRecordingAsync(eventId).blockingGet().getToKeep());
            // Calling invoke() runs the toggle directly rather than through getOrCompute; the
            // unlock must still reach the cache.
            assertNull(new TogglePremarkUnmark(repository, eventId, "", false).invoke().blockingGet());
            assertFalse(repository.getRecordingAsync(eventId).blockingGet().getToKeep());

            // Deleting clears both the recording list and the per-event lookup, and the reminder
            // state falls back to Unset.
            assertNull(repository.getOrCompute(new DeleteOneTimeRecording(repository, eventId, "")).blockingGet());
            assertTrue(repository.getRecordingService().getRecordings().blockingGet().isEmpty());
            assertNull(repository.getRecordingAsync(eventId).blockingGet());
            assertEquals(ReminderState.Unset.INSTANCE, RecordingActionsKt.getReminderState(repository, eventId, seriesId));
        });
    }

    @Test
    public void recordAndDeleteASeriesAndNothingWhileOffline() throws Throwable {
        RecordingRepository3 repository = repository();
        offMain(() -> {
            assertNull(repository.getOrCompute(new SyncCompletable(repository, 5001L, true)).blockingGet());
            Recording recording = repository.getRecordingService().getRecordingsForSeries(5001L).blockingGet().get(0);
            // Shown is expected once the series itself is recorded.
            assertEquals(ReminderState.Shown.INSTANCE, RecordingActionsKt.getReminderState(repository, recording.getEventId(), "5001"));

            assertNull(repository.getOrCompute(new DeleteSeriesRecordings(repository, 5001L, "")).blockingGet());
            assertTrue(repository.getRecordingService().getRecordingsForSeries(5001L).blockingGet().isEmpty());
            assertEquals(ReminderState.Unset.INSTANCE, RecordingActionsKt.getReminderState(repository, recording.getEventId(), "5001"));

            // fallback mode (an outage): the change fails and the service is not asked
            offline = true;
            // While offline is true, getOrCompute must not run the supplier, which would throw
            // "computed". It must instead return an error whose message is "offline", and
            // blockingGet hands that error back.
            Throwable error = repository.getOrCompute(() -> { throw new AssertionError("computed"); }).blockingGet();
            assertEquals("offline", error.getMessage());
            // Reset so the next call reaches the server again.
            offline = false;
            // an unknown recording fails with the service's status
            assertEquals(404, ((retrofit2.HttpException) new DeleteProgramRecording(repository, "nope", "").invoke().blockingGet()).code());
        });
    }
}
