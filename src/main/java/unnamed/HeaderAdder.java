/*
 * Copies one header name/value pair into the wrapped OkHttp headers builder, except when the name
 * is Content-Length.
 */
package unnamed;

import java.util.List;

public final class HeaderAdder implements Definition {
    public final okhttp3.k.a headersBuilder;

    public HeaderAdder(okhttp3.k.a headersBuilder) {
        this.headersBuilder = headersBuilder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String name = (String) obj;
        String value = (String) obj2;
        Intrinsics.checkNotNullParameter("key", name);
        Intrinsics.checkNotNullParameter("value", value);
        List<String> list = HeaderConstants.RESERVED_HEADERS;
        Unit result = Unit.INSTANCE;
        // The test uses equals, so it is exact and case-sensitive: "content-length" would still be
        // added. Unit is returned either way.
        if (!Intrinsics.areEqual(name, "Content-Length")) {
            this.headersBuilder.a(name, value);
            result = Unit.INSTANCE;
        }
        return result;
    }
}
