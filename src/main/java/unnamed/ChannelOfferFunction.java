/*
 * Three-argument callback that ignores its arguments. It passes the held value to
 * DeliveryCallbacks.onUndelivered, along with the channel's b_3 field and the continuation's
 * context. It always returns f15.a.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferedChannel;

public final class ChannelOfferFunction implements eh1 {
    public final Object value;
    public final BufferedChannel channel;
    public final q44 continuation;

    public ChannelOfferFunction(Object obj, BufferedChannel bufferedChannel, q44 continuation) {
        this.value = obj;
        this.channel = bufferedChannel;
        this.continuation = continuation;
    }

    @Override
    public final Object G(Object obj, Object obj2, Object obj3) {
        ChannelSymbol marker = ChannelSymbols.noElement;
        Object element = this.value;
        // Skipped when the value is the noElement marker itself, so the marker is never reported
        // as an element.
        if (element != marker) {
            DeliveryCallbacks.onUndelivered(
                    this.channel.b_3,
                    element,
                    this.continuation.getContext()
            );
        }
        return f15.a;
    }
}
