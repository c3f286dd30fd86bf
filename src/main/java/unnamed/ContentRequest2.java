/*
 * Pairs a raw okhttp3 response with either a decoded body or an error body; success() builds the
 * first kind and refuses a raw response whose c() is false.
 */
package unnamed;

import javax.annotation.Nullable;

public final class ContentRequest2<T> {
    public final @Nullable T body;
    public final @Nullable okhttp3.p errorBody;
    public final okhttp3.o rawResponse;

    public ContentRequest2(okhttp3.o rawResponse, @Nullable T body, @Nullable okhttp3.q errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    /**
     * The IllegalArgumentException is thrown before any object is built; errorBody is always null
     * on this path.
     */
    public static <T> ContentRequest2<T> success(@Nullable T body, okhttp3.o rawResponse) {
        if (!rawResponse.c()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new ContentRequest2<>(rawResponse, body, null);
    }

    @Override
    public final String toString() {
        return rawResponse.toString();
    }
}
