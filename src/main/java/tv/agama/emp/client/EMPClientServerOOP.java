/*
 * Wraps a native client library as an object: the constructor calls the native clientInit, and two
 * static relay methods take the instance explicitly and forward a URL and a payload to it. A
 * report request is queued on a one-thread executor and returns at once, and that worker later
 * POSTs the bytes over HTTP. shutdown stops the native side first and then the executor, which
 * finishes queued reports but accepts no new ones.
 */
package tv.agama.emp.client;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import tv.agama.emp.client.exception.AgamaException;

import unnamed.ClientDataCallback;

/**
 *
 * This class provides access to the native client in an object oriented manner
 *
 */
public final class EMPClientServerOOP {

    // log identifier
    private static final String TAG = "EMPClientServerOOP: ";

    private Runnable serverThread;

    private DataCallback dataCallback = null;

    /**
     * A fixed pool of one thread, so reports are sent one at a time in the order they were queued.
     */
    private ThreadPoolExecutor reportExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    public interface DataCallback{
        int onDataReceived(final String url, final byte[] data);
    }

    public EMPClientServerOOP(Definitions.LogLevel level, boolean multithread) throws AgamaException {
        init(level, multithread);
    }

    public static int relaySendReport(EMPClientServerOOP instance, String url, byte[] data) {
        return instance.reportFromInit(url, data);
    }
    public static void relayDoSend(EMPClientServerOOP instance, String url, byte[] data) {
        instance.sendFromReport(url, data);
    }

    /**
     * Any failure while connecting, writing or reading is printed and swallowed, so callers never
     * learn whether a report arrived; a connection that was opened is disconnected on every path.
     */
    private void doSend(final String url, final byte[] data) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(url)).openConnection());
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(20000); // 20 Seconds
            // Fixed-length streaming declares exactly data.length bytes, so the body written below
            // must be that whole array and nothing more.
            connection.setFixedLengthStreamingMode(data.length);

            (new DataOutputStream(connection.getOutputStream())).write(data);
            connection.getInputStream().close(); // force posting of data
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(TAG + "Failed to send report to: " + url + ". Error: " + e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Multithread mode passes 0 and installs no callback; single-thread mode installs a
     * ClientDataCallback and passes 1, so dataCallback() works only in that mode. The level goes
     * over as its enum ordinal, so reordering the LogLevel constants changes the value the native
     * side receives.
     */
    private void init(Definitions.LogLevel level, boolean multithread) throws AgamaException, IllegalArgumentException {
        boolean success;
        if (multithread) {
            success = clientInit(0, level.ordinal());
        } else {
            dataCallback = new ClientDataCallback(this);
            success = clientInit(1, level.ordinal());
        }
        if (!success)
            throw new AgamaException("EMPClientServerOOP was unable to initialize.");
    }

    private int reportFromInit(String url, byte[] data) {
        return sendReport(url, data);
    }

    private void sendFromReport(String url, byte[] data) {
        doSend(url, data);
    }

    private int sendReport(String url, byte[] data) {
        byte[] dataCopy = data;
        // The array reference is shared, not copied, so the caller must not change the bytes
        // before the worker sends them; only the Thread's run method executes, on the pool thread.
        reportExecutor.execute(new Thread(() -> relayDoSend(this, url, dataCopy)));
        // Always 0, whatever the later send does.
        return 0;
    }

    /**
     * Throws when the instance was built in multithread mode, because the field then stays null;
     * the int returned by onDataReceived is discarded.
     */
    public void dataCallback(String url, byte[] data) throws AgamaException {
        if (dataCallback == null)
            throw new AgamaException("dataCallback is undefined");
        dataCallback.onDataReceived(url, data);
    }

    /**
     * After this, further reports are rejected by the executor with RejectedExecutionException.
     */
    public void shutdown() throws IllegalArgumentException {
        clientServerShutdown();
        try {
            reportExecutor.shutdown();
        } catch (SecurityException e) {
            System.out.println(TAG + "reportExecutor: " + "Not permitted to call shutdown");
        }
    }

    private native boolean clientInit(int thread_mode, int level);
    private native void    clientServerShutdown();
}
