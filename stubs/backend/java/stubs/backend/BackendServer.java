// Part of the backend stand-in for local runs and tests: starts the HTTP server and registers every service handler.
package stubs.backend;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One server on 127.0.0.1 stands in for every backend the app calls; the app's endpoint settings
 * point all hosts here, so requests are routed by path only. Start it with
 * {@code BackendServer.start(0)} in a test and {@code stop()} it after, or run {@code main}.
 */
public final class BackendServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;
    /** The port the app talks to: web sockets are served there, every other request goes on to server. */
    private WebSocketFront front;

    private BackendServer(HttpServer server, ExecutorService executor, Backend backend) {
        this.server = server;
        this.executor = executor;
        this.backend = backend;
    }

    /** Starts a server on the port (0 = any free port) with the data file from the class path. */
    public static BackendServer start(int port) {
        return start(port, Data.load());
    }

    public static BackendServer start(int port, Data data) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            // The front takes the port: web sockets are answered there, the rest goes on to server.
            WebSocketFront front = new WebSocketFront(port, server.getAddress().getPort(), executor);
            String url = "http://127.0.0.1:" + front.port();
            Backend backend = new Backend(data);
            Router router = new Router(url);
            // One line per service; each handler registers its own paths.
            OdpHandler.register(router, data, backend);
            StsHandler.register(router, data, backend);
            LoginHandler.register(router, data, backend);
            FeatureFlagsHandler.register(router, data, backend);
            NavigationHandler.register(router, data, backend);
            NpvrHandler.register(router, data, backend);
            OdpTeasersHandler.register(router, data, backend);
            EpgHandler.register(router, data, backend);
            DeviceHandler.register(router, data, backend);
            SearchHandler.register(router, data, backend);
            PlaybackHandler.register(router, data, backend);
            BillingHandler.register(router, data, backend);
            FallbackHandler.register(router, data, backend);
            AssetHandler.register(router, data, backend);
            ChannelShopHandler.register(router, data, backend);
            SubscriptionsHandler.register(router, data, backend);
            BcHandler.register(router, data, backend);
            TipsHandler.register(router, data, backend);
            ConcurrencyHandler.register(front, backend);
            OdpUserRowsHandler.register(router, data, backend);
            server.createContext("/", router);
            server.setExecutor(executor);
            server.start();
            System.err.println("[backend] stand-in listening on " + url);
            BackendServer started = new BackendServer(server, executor, backend);
            started.front = front;
            return started;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot start the backend stand-in on port " + port, e);
        }
    }

    public int port() {
        return front.port();
    }

    /** e.g. "http://127.0.0.1:18080" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The in-memory state, for tests that set things up or look at them. */
    public Backend backend() {
        return backend;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs on args[0] (default 18080) until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }
}
