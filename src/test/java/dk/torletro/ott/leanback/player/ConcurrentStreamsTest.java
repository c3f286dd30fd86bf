/*
 * Fills the stream limit from outside the app. Four web sockets to the backend's /check endpoint
 * each start a playback with a token issued for anna, and each answer must grant it and return a
 * session id. The signed-in TV then tunes channel 1 while a listener on the controller's player
 * records each playback state. The test waits until the player has been ready and has dropped back
 * to idle. Stopping the first device's session frees a slot, so CHANNEL_UP must bring channel 2 to
 * ready and keep it out of idle for three seconds.
 */
package dk.torletro.ott.leanback.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.Player;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.Backend;

/**
 * The concurrent-stream limit over the concurrency web socket: while the household's other
 * devices play four streams the channel is stopped once it starts; when one of them stops, the
 * next channel is allowed and keeps playing.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcurrentStreamsTest {
    private TvSession tv;
    private final OkHttpClient client = new OkHttpClient();

    @After
    public void tearDown() {
        if (tv != null) tv.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theLimitStopsPlaybackUntilAStreamEnds() throws Exception {
        tv = new TvSession();
        // Tokens for the same user the TV signs in as, so the four outside streams and the TV's
        // stream belong to one user.
        Backend.Tokens other = tv.backend.backend().issueTokens(tv.backend.backend().data.user("anna"), Backend.TokenKind.JWT);
        // Listener callbacks run on OkHttp's threads, so answers pass through a thread-safe queue
        // that the test thread polls.
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        List<WebSocket> devices = new ArrayList<>();
        List<String> sessions = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            WebSocket socket = client.newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + tv.backend.port() + "/check").build(),
                    new WebSocketListener() {
                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            answers.add(text);
                        }
                    });
            // Each socket sends one startPlayback and waits up to ten seconds for its own answer
            // before the next socket opens, so answers can't be mixed up. On timeout poll returns
            // null and the parse fails the test.
            socket.send("{\"event\":\"startPlayback\",\"userId\":\"other\",\"assetId\":\"3\",\"accessToken\":\"" + other.accessToken() + "\"}");
            JsonObject answer = JsonParser.parseString(answers.poll(10, TimeUnit.SECONDS)).getAsJsonObject();
            assertTrue(answer.toString(), answer.get("response").getAsBoolean());
            devices.add(socket);
            // Kept so this exact playback can be stopped later.
            sessions.add(answer.get("sessionId").getAsString());
        }
        TvSignIn.startSignedIn(tv, "anna");

        ExoPlayerController controller = KoinJavaComponent.get(ExoPlayerController.class);
        List<Integer> states = new ArrayList<>();
        // The listener is added before tuning, so the first READY is recorded too.
        controller.getCore().getPlayer().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }
        });
        tv.press("1");
        // The fifth stream is refused once it plays: the playback session ends and the player stops.
        long deadline = System.currentTimeMillis() + 20_000;
        // Needs a READY somewhere and IDLE as the latest state, so a player that never started
        // does not count as stopped. After 20 seconds the loop gives up and the asserts report.
        while (!(states.contains(Player.STATE_READY) && states.get(states.size() - 1) == Player.STATE_IDLE)
                && System.currentTimeMillis() < deadline) {
            tv.settle(250);
        }
        assertTrue("player states " + states, states.contains(Player.STATE_READY));
        assertEquals(Player.STATE_IDLE, controller.getCore().getPlayer().getPlaybackState());

        // One device stops its stream; the next channel may play.
        devices.get(0).send("{\"event\":\"stopPlayback\",\"userId\":\"other\",\"assetId\":\"3\",\"sessionId\":\"" + sessions.get(0) + "\"}");
        // Code 1000 is a normal closure, sent after the stopPlayback message was queued.
        devices.get(0).close(1000, null);
        tv.press("CHANNEL_UP");
        // awaitStream waits until the player is ready on channel 2's manifest.
        assertEquals("/media/livetv/2/manifest.mpd", PlayerLiveChannelTest.awaitStream(tv));
        // Cleared once ready, so only the next three seconds count. An IDLE there would mean the
        // limit stopped this channel as well.
        states.clear();
        tv.settle(3000);
        assertTrue("player states " + states, !states.contains(Player.STATE_IDLE));
        // Includes the first socket, which was closed above already.
        for (WebSocket socket : devices) socket.close(1000, null);
    }
}
