/*
 * Converter that reads one value of type T through a Gson TypeAdapter from the reader Gson builds
 * over what okhttp3.p's a() returns. It requires the whole JSON document to be consumed and closes
 * its input afterwards.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class GsonResponseBodyConverter<T> implements Converter {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public final Object convert(Object obj) throws IOException {
        okhttp3.p responseBody = (okhttp3.p) obj;
        JsonReader newJsonReader = this.gson.newJsonReader(responseBody.a());
        try {
            T read = this.adapter.read(newJsonReader);
            // Trailing content after the value, such as {"a":1}{"b":2}, fails with JsonIOException
            // instead of being ignored.
            if (newJsonReader.peek() == JsonToken.END_DOCUMENT) {
                return read;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            responseBody.close();
        }
    }
}
