/*
 * Two independent tests. One writes RecordingEntity rows through the RecordingService resolved
 * from Koin and checks lookups by event, record and series id, the counts, the keep and delete
 * operations and the quota row. The other drives RecordingsRepository through a Retrofit
 * NpvrApiService that sends an STS token. The cache test starts Koin on its own worker thread, and
 * tearDown stops whichever of the server and Koin the test started.
 */
package dk.soltanex.npvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import dk.soltanex.npvr.data.api.NpvrApiService;
import dk.soltanex.npvr.data.cache.database.NpvrDatabase;
import dk.soltanex.torletro.tv.domain.model.recordings.PvrQuota;
import dk.soltanex.torletro.tv.domain.model.recordings.Recording;
import dk.soltanex.torletro.tv.domain.model.recordings.RecordingType;
import dk.torletro.ott.leanback.api.recordings.DateDeserializer;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.KoinApplication;
import org.koin.android.ext.koin.KoinExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import stubs.backend.Backend;
import stubs.backend.BackendServer;

import unnamed.NpvrProgramRoom;
import unnamed.QuotaEntity;
import unnamed.RecordingEntity;
import unnamed.RecordingService;
import unnamed.RecordingsModuleKt;
import unnamed.RecordingsRepository;
import unnamed.SeriesEntity;

/**
 * The nPVR data layer: the Room cache (NpvrDatabase, NpvrDaoImpl) as Koin's recordingsModule binds
 * it, and RecordingsRepository over NpvrApiService against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NpvrDataLayerTest {

    /**
     * Only the repository test starts a server, so it stays null in the cache test.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        // getOrNull guards the stop, since only the cache test starts Koin.
        if (GlobalContext.INSTANCE.getOrNull() != null) GlobalContext.INSTANCE.stopKoin();
    }

    private static RecordingEntity recording(String eventId, String recordId, String seriesId, String status) {
        // Every row shares this program; its begin and end are 1,800,000 ms apart, and only the id
        // and title vary with eventId.
        NpvrProgramRoom program = new NpvrProgramRoom(7, 1800, 5001, 1, 1, RecordingType.SingleRecording.INSTANCE,
                "TorleTro 1", "2026-12-17", "description", "genre", "g1", "sub", "e1", "Series", "https://img",
                "id-" + eventId, "Title " + eventId, "cover", null, null, null,
                new Date(1_700_000_000_000L), new Date(1_700_001_800_000L), null, true);
        // The status string is what loadAll's count depends on below.
        return new RecordingEntity(eventId, "2027-01-01", recordId, seriesId, status, false, "dash", "http", program);
    }

    /** Room refuses the main thread, as the app's callers run on the io scheduler. */
    @Test
    public void cacheStoresRecordingsSeriesAndQuota() throws Throwable {
        // A one-slot array lets the lambda hand back the worker's throwable, because the lambda
        // can only capture an effectively final local.
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                checkCache();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // join waits for the worker to finish before the failure slot is checked, and the rethrow
        // makes a failed assertion from the worker fail this test.
        worker.start();
        worker.join();
        if (failure[0] != null) throw failure[0];
    }

    private void checkCache() {
        // Koin is started on the worker thread, but it is global, so tearDown can stop it from the
        // test thread.
        KoinApplication koin = GlobalContext.INSTANCE.startKoin(app -> {
            KoinExtKt.androidContext(app, RuntimeEnvironment.getApplication());
            app.modules(RecordingsModuleKt.getRecordingsModule());
            // The Kotlin function type expects Unit as the lambda's result, so the Java lambda
            // returns it explicitly.
            return kotlin.Unit.INSTANCE;
        });
        // The binding builds the file database "xpvrDatabase"; the test writes through its DAO.
        RecordingService cache = koin.getKoin().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RecordingService.class), null, null);

        // e1 and e2 share series s1, and e3 is alone in s2.
        cache.updateRecordings(new ArrayList<>(Arrays.asList(
                recording("e1", "r1", "s1", "recorded"),
                recording("e2", "r2", "s1", "scheduled"),
                recording("e3", "r3", "s2", "generated"))));
        // fetchRecording looks up by event id and returns a list; the program's title, begin and
        // recording type come back intact from the stored row.
        List<RecordingEntity> found = cache.fetchRecording("e1").blockingGet();
        assertEquals(1, found.size());
        assertEquals("r1", found.get(0).recordId);
        assertEquals("Title e1", found.get(0).program.title);
        assertEquals(1_700_000_000_000L, found.get(0).program.begin.getTime());
        assertEquals(RecordingType.SingleRecording.INSTANCE, found.get(0).program.recordingType);
        // Both s1 rows (e1 and e2) come back for the series.
        assertEquals(2, cache.fetchSeries("s1").blockingGet().size());
        // generated and recorded count, scheduled does not
        assertEquals(Integer.valueOf(2), cache.loadAll().blockingGet());

        // The flag is set by record id r1 and read back by event id e1, so both keys must reach
        // the same row.
        cache.keepRecording("r1", true);
        assertTrue(cache.getRecording("e1").blockingGet().get(0).toKeep);
        cache.markDeleted("s1");
        // After markDeleted on s1, fetchSeries returns one of its two rows.
        assertEquals(1, cache.fetchSeries("s1").blockingGet().size());
        cache.deleteRecording("r3");
        // With r3 deleted, removeSeries("e3") reports 0.
        assertEquals(Integer.valueOf(0), cache.removeSeries("e3").blockingGet());

        cache.deleteRecordings(new ArrayList<>(Arrays.asList(new SeriesEntity("s1"), new SeriesEntity("s2"))));
        // deleteRecordings with both series entities still leaves loadSeries at 1 for s2.
        assertEquals(Integer.valueOf(1), cache.loadSeries("s2").blockingGet());
        cache.cancelRecording("s2");
        // cancelRecording on s2 brings loadSeries to 0.
        assertEquals(Integer.valueOf(0), cache.loadSeries("s2").blockingGet());

        // Both quota rows share the first argument 0.
        cache.addRecording(new QuotaEntity(0, 200, 1.5, 3));
        cache.addRecording(new QuotaEntity(0, 20, 2.5, 4));
        // blockingFirst takes the first emission after both writes, which holds the second row's
        // 20 hours and 2.5 recorded hours.
        QuotaEntity quota = cache.observeRecordings().blockingFirst();
        assertEquals(20, quota.recordedHoursQuota);
        assertEquals(2.5, quota.currentlyRecordedHours, 0.0);
    }

    @Test
    public void repositoryRecordsLocksAndDeletesThroughTheService() {
        // Stored in the field so tearDown can stop it.
        server = BackendServer.start(0);
        Backend backend = server.backend();
        String token = backend.issueTokens(backend.data.user("anna"), Backend.TokenKind.STS).accessToken();
        // The interceptor adds the token as the X-Authorization header on every request the
        // service makes.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("X-Authorization", token).build()))
                .build();
        // Dates in the service's JSON go through DateDeserializer; every path is resolved under
        // /npvr/v1/.
        NpvrApiService api = new Retrofit.Builder()
                .baseUrl(server.url() + "/npvr/v1/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(NpvrApiService.class);
        RecordingsRepository repository = new RecordingsRepository(api);

        // A fresh user starts with a quota of 200 hours and no recordings.
        PvrQuota quota = repository.getPvrQuota().blockingGet();
        assertEquals(200, quota.getRecordedHoursQuota());
        assertTrue(repository.getRecordings().blockingGet().isEmpty());

        // program 101 stands for its next airing
        repository.createRecording("101").blockingAwait();
        List<Recording> recordings = repository.getRecordings().blockingGet();
        assertEquals(1, recordings.size());
        Recording recording = recordings.get(0);
        assertEquals("Godmorgen Danmark", recording.getEpgProgramFull().getTitle());
        assertFalse(recording.getToKeep());

        // Keeping is done by record id, and the next listing shows toKeep set.
        repository.keepRecording(recording.getRecordId(), true).blockingAwait();
        assertTrue(repository.getRecordings().blockingGet().get(0).getToKeep());

        repository.setSeriesRecording(5001L, true).blockingAwait();
        // The series id goes out as a Long and comes back as the string "5001".
        assertEquals("5001", repository.getSeriesRecordings().blockingGet().get(0).getSeriesId());
        assertFalse(repository.getRecordingsForSeries(5001L).blockingGet().isEmpty());
        repository.deleteSeriesRecording(5001L).blockingAwait();
        // Deleting the series recording also empties the recordings listed for that series.
        assertTrue(repository.getRecordingsForSeries(5001L).blockingGet().isEmpty());

        repository.deleteRecording(recording.getRecordId()).blockingAwait();
        assertTrue(repository.getRecordings().blockingGet().isEmpty());
        // an unknown recording fails with the service's status
        Throwable error = repository.deleteRecording("nope").blockingGet();
        // Completable.blockingGet returns the error instead of throwing it; the HttpException cast
        // exposes the 404 status.
        assertEquals(404, ((retrofit2.HttpException) error).code());
    }
}
