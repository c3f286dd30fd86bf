/*
 * OkHttp interceptor that stamps each request with the device's default user agent and follows a
 * 201 reply to the resource in its Location header. It then polls while the server answers 420,
 * and turns a final 404 or 420 into an IOException. Each step replaces response and closes the
 * previous one before the next proceed call, so only the returned response stays open.
 */
package dk.torletro.ott.leanback.api.recordings;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    private static final String HEADER_FIELD_LOCATION = "Location";
    private static final String HEADER_RETRY_IN = "x-oase-retry-in";
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String RESOURCE_CALL_METHOD = "GET";
    private static final int CREATED_CODE = 201;
    private static final int RETRY_CODE = 420;
    private static final int RECORD_NOT_FOUND_CODE = 404;
    private static final int MAX_RETRIES = 5;
    private static final int DEFAULT_RETRY_WAIT = 1000;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.header(HEADER_USER_AGENT, System.getProperty("http.agent"));
        Request original = requestBuilder.build();
        int retries = 0;
        Response response = chain.proceed(original);

        // Handle 201 creation code
        if (response.code() == CREATED_CODE) {
            String url = response.headers().get(HEADER_FIELD_LOCATION);
            if (!TextUtils.isEmpty(url)) {
                // From here on original is the GET to the Location URL, so the 420 loop below
                // polls that resource rather than repeating the first request.
                original = original.newBuilder()
                        .url(url)
                        .method(RESOURCE_CALL_METHOD, null)
                        .build();
                response.close();
                response = chain.proceed(original);
            } else {
                response.close();
                throw new IOException("Header does not contain a valid Location field");
            }
        }

        // Start 420 retrying loop
        while (response.code() == RETRY_CODE && retries++ < MAX_RETRIES) {
            // The header value is passed to Thread.sleep as milliseconds. A missing or non-numeric
            // value, or 0, falls back to DEFAULT_RETRY_WAIT, one second.
            long retryAfter;
            try {
                retryAfter = Integer.valueOf(response.headers().get(HEADER_RETRY_IN));
            } catch (NumberFormatException e) {
                retryAfter = DEFAULT_RETRY_WAIT;
            }
            if (retryAfter == 0) {
                retryAfter = DEFAULT_RETRY_WAIT;
            }
            try {
                // Blocks the OkHttp calling thread for the wait. An interrupt ends the whole call
                // with an IOException instead of retrying.
                Thread.sleep(retryAfter);
            } catch (InterruptedException e) {
                response.close();
                throw new IOException(e.getMessage());
            }

            response.close();
            response = chain.proceed(original);
        }

        // Handle errors
        if (response.code() == RECORD_NOT_FOUND_CODE) {
            response.close();
            throw new IOException("RECORDING not found");
        }
        // Reached when the retries ran out: retries++ < MAX_RETRIES lets the loop body run for
        // retries 0 through 4, and the fifth retry still got 420.
        if (response.code() == RETRY_CODE) {
            response.close();
            throw new IOException("Keeps retrying");
        }

        return response;
    }
}
