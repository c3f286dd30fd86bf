package dk.torletro.ott.leanback.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import unnamed.Initializer;
import unnamed.ServiceStore;
import unnamed.Startable;

/**
 * The application's start: Robolectric runs LeanbackApplication.onCreate from the manifest; Koin is
 * up with the environment set, and a client from the base builder reaches the backend stand-in
 * although its URL names the production host.
 */
@RunWith(RobolectricTestRunner.class)
public class LeanbackApplicationTest {

    // The application started Koin; the next test's application starts it again.
    @After
    public void stopKoinOfTheApplication() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void startsAndPointsClientsAtTheBackend() throws IOException {
        assertSame(RuntimeEnvironment.getApplication(), LeanbackApplication.getInstance());
        assertNotNull(GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(ServiceStore.class), null, null));

        // The Startables check whether the Play Store is installed; on this device it is not.
        Startable[] startables = GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(Startable[].class), null, null);
        for (Startable startable : startables) {
            startable.start();
        }
        Initializer store = GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(Initializer.class),
                org.koin.core.qualifier.QualifierKt.named("com.android.vending"), null);
        assertSame(Initializer.Status.Unavailable.INSTANCE, store.getStatus());

        // An activity resumes: the privileges polling asks for the user, of whom there is none yet.
        Robolectric.buildActivity(android.app.Activity.class).setup();

        BackendServer server = BackendServer.start(0);
        try {
            System.setProperty("backend.url", server.url());
            OkHttpClient client = LeanbackApplication.getBaseOkHttpClientBuilder().build();
            Request request = new Request.Builder().url("https://secure.streaming.example/rest/system/servertime").build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals(200, response.code());
            }
        } finally {
            System.clearProperty("backend.url");
            server.stop();
        }
    }
}
