/*
 * Keeps one RegistryChannel per Integer key, each created lazily and given the registry's name;
 * onReset does nothing.
 */
package unnamed;

import java.util.HashSet;

public final class ChannelRegistry extends ServiceComponent {
    public String name;
    public HashSet activeKeys;
    public KeyedMap channelMap;
    public Long lastOpenedId;
    public Long lastClosedId;

    @Override
    public final void onReset() {
    }

    /**
     * A key seen before returns its stored channel; otherwise the new channel is stored first, so
     * later calls return that same object.
     */
    public final RegistryChannel getOrCreateChannel(Integer num) {
        if (this.channelMap.containsKey(num)) {
            return (RegistryChannel) this.channelMap.getOrDefault(num, null);
        }
        RegistryChannel channel = new RegistryChannel(this, this.name);
        this.channelMap.put(num, channel);
        return channel;
    }

    public ChannelRegistry(ServiceHost host) {
        super(host);
    }
}
