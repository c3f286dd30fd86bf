/*
 * ValueEncoder for Map.Entry values. It casts the output to EncoderContext and adds the entry's
 * key and then its value, each under a constant from com.google.firebase.encoders.proto.b.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ValueEncoder {
    @Override
    public final void encode(Object value, Object output) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        EncoderContext context = (EncoderContext) output;
        context.add(com.google.firebase.encoders.proto.b.g, entry.getKey());
        context.add(com.google.firebase.encoders.proto.b.h, entry.getValue());
    }
}
