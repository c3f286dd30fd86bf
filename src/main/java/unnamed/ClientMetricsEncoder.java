/*
 * Encodes an EncoderRegistry by adding its encoder to the given context under the clientMetrics
 * key.
 */
package unnamed;

import java.io.IOException;

public final class ClientMetricsEncoder implements ValueEncoder {
    public static final ClientMetricsEncoder instance = new ClientMetricsEncoder();
    public static final FieldKey clientMetricsKey = FieldKey.of("clientMetrics");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of any other type throws ClassCastException.
        EncoderRegistry encoderRegistry = (EncoderRegistry) value;
        ((EncoderContext) context).add(clientMetricsKey, encoderRegistry.getEncoder());
    }
}
