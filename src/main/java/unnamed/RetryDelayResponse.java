/*
 * AutoValue type for a server wait time, with a parser that scans a JSON object's top-level names
 * for nextRequestWaitMillis.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.BufferedReader;
import java.io.IOException;

@AutoValue
public abstract class RetryDelayResponse {
    public abstract long getNextRequestWaitMillis();

    /**
     * Returns on the first matching name and skips the values of all other fields whole. If the
     * object has no such field, the result is an IOException. The finally block closes the
     * JsonReader in every case, and that also closes the given BufferedReader.
     */
    public static RetryDelay parse(BufferedReader bufferedReader) throws IOException {
        long j = 0;
	JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (true) {
                if (!jsonReader.hasNext()) {
                    throw new IOException("Response is missing nextRequestWaitMillis field.");
                }
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // Accepts either a JSON number or a numeric string such as "5000"; a
                    // non-numeric string makes Long.parseLong throw NumberFormatException, not
                    // IOException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        j = Long.parseLong(jsonReader.nextString());
                    } else {
                        j = jsonReader.nextLong();
                    }
                    return new RetryDelay(j);
                }
                jsonReader.skipValue();
            }
        } finally {
            jsonReader.close();
        }
    }

}
