/*
 * Holds an immutable transport event as an AutoValue class with typed readers for its string
 * parameter map. toBuilder() turns an event back into a mutable builder so a changed copy can be
 * made.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class TransportEvent {

    @AutoValue.Builder
    public static abstract class Builder {

        /**
         * Works only on a TransportEventValue.Builder whose metadata map is already set, for
         * example one made by toBuilder(). Otherwise it throws IllegalStateException.
         */
        public final void putParam(String key, String value) {
            Map<String, String> metadata = ((TransportEventValue.Builder) this).autoMetadata;
            if (metadata == null) {
                throw new IllegalStateException("Property \"autoMetadata\" has not been set");
            }
            metadata.put(key, value);
        }
    }

    public final String getString(String key) {
        String value = (String) getParams().get(key);
        // A missing key gives an empty string, so callers cannot tell it apart from a stored empty
        // value.
        return value == null ? "" : value;
    }

    public final int getInt(String key) {
        String value = (String) getParams().get(key);
        // A missing key gives 0, and a present value is parsed as decimal, so "42" gives 42 while
        // "4x" throws NumberFormatException.
        return value == null ? 0 : Integer.valueOf(value).intValue();
    }

    public abstract Integer getCode();

    public abstract EncodedPayload getEncodedPayload();

    public abstract long getEventMillis();

    public abstract Map<String, String> getParams();

    public abstract String getTransportName();

    public abstract long getUptimeMillis();

    public final TransportEventValue.Builder toBuilder() {
        TransportEventValue.Builder builder = new TransportEventValue.Builder();
        String transportName = getTransportName();
        if (transportName != null) {
            builder.transportName = transportName;
            builder.code = getCode();
            builder.setEncodedPayload(getEncodedPayload());
            builder.eventMillis = getEventMillis();
            builder.uptimeMillis = getUptimeMillis();
            // The params are copied into a new HashMap, so putParam on the builder never changes
            // this event's map.
            builder.autoMetadata = new HashMap(getParams());
            return builder;
        }
        // A null transport name throws before any field is copied.
        throw new NullPointerException("Null transportName");
    }
}
