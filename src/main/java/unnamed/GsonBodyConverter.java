/*
 * Serializes a value to UTF-8 JSON with the given Gson TypeAdapter and returns the bytes in an
 * okhttp3.l object together with MEDIA_TYPE, which is built from the application/json;
 * charset=UTF-8 string.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

import okio.ByteString;

public final class GsonBodyConverter<T> implements BodyConverter {
    public static final okhttp3.i MEDIA_TYPE;
    public static final Charset UTF_8;
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    static {
        Pattern mediaTypePattern = okhttp3.i.d;
        MEDIA_TYPE = ((okhttp3.i.a) null).a("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

    public GsonBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public final Object convert(Object obj) throws IOException {
        DataBuffer buffer = new DataBuffer();
        BufferOutputStream stream = new BufferOutputStream(buffer);
        JsonWriter newJsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(stream, UTF_8));
        this.adapter.write(newJsonWriter, (T) obj);
        // Closing flushes characters still held in the writer into the stream; reading the buffer
        // before this could lose the end of the JSON.
        newJsonWriter.close();
        // Reads the buffer's full size, so the content is the entire JSON text.
        ByteString content = buffer.readByteString(buffer.size);
        ParameterChecks.checkNotNull("content", content);
        return new okhttp3.l(MEDIA_TYPE, content);
    }
}
