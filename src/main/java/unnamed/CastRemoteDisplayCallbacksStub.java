/*
 * Holds a remote-display callbacks object and its cast owner, registered with the InterfaceStub
 * base under the remote-display callbacks interface descriptor.
 */
package unnamed;

public final class CastRemoteDisplayCallbacksStub extends InterfaceStub {
    public final RemoteDisplayCallbacks callbacks;
    public final CastOwner owner;

    public CastRemoteDisplayCallbacksStub(CastOwner castOwner, RemoteDisplayCallbacks remoteDisplayCallbacks) {
        super("com.google.android.gms.cast.remote_display.ICastRemoteDisplayCallbacks");
        this.callbacks = remoteDisplayCallbacks;
        this.owner = castOwner;
    }
}
