/*
 * Client-side Binder proxy that turns each CastTvService call into a transaction on the remote
 * IBinder given to the constructor. Every method obtains a data parcel, writes its arguments in a
 * fixed order and sends it with a method-specific code (1 to 5, 7 and 8 here); both the order and
 * the code must match what the receiving side reads. Methods that return a value read it from the
 * reply parcel and recycle that parcel afterwards, while the others read no reply. Returned
 * channel binders become the local object when the binder is in this process and are wrapped in a
 * proxy otherwise.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.tv.CastLaunchRequest;
import com.google.android.gms.cast.tv.CastReceiverOptions;
import com.google.android.gms.cast.tv.SenderInfo;
import com.google.android.gms.internal.cast_tv.zzel;
import com.google.android.gms.internal.cast_tv.zzer;
import com.google.android.gms.internal.cast_tv.zzex;

public final class CastTvServiceProxy extends BinderProxyBase implements CastTvService {

    public CastTvServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    @Override
    public final void broadcastReceiverContextStartedIntent(RemoteSession remoteSession, zzer intentInfo) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteSession);
        ParcelHelper.writeParcelable(data, intentInfo);
        // Code 1; no reply parcel is read, so the caller gets nothing back.
        transactNoReply(data, 1);
    }

    @Override
    public final IReceiverCacChannelImpl createReceiverCacChannelImpl(CacChannelClient cacChannel) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, cacChannel);
        Parcel reply = transact(data, 3);
        IReceiverCacChannelImpl asInterface;
        IBinder readStrongBinder = reply.readStrongBinder();
        int i = CacChannelImplStub.marker;
        // A null binder in the reply gives null rather than a proxy, so callers must handle a
        // missing channel.
        if (readStrongBinder == null) {
            asInterface = null;
        } else {
            // queryLocalInterface returns the implementation itself when it lives in this process,
            // so no proxy is built; the descriptor string must equal the one the implementation
            // was registered under.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.cast.tv.cac.internal.IReceiverCacChannelImpl");
            if (queryLocalInterface instanceof IReceiverCacChannelImpl) {
                asInterface = (IReceiverCacChannelImpl) queryLocalInterface;
            } else {
                asInterface = new CacChannelImplProxy(readStrongBinder, "com.google.android.gms.cast.tv.cac.internal.IReceiverCacChannelImpl");
            }
        }
        // Recycled only after the binder has been read, since a recycled parcel must not be read
        // again.
        reply.recycle();
        return asInterface;
    }

    @Override
    public final IReceiverMediaControlChannelImpl createReceiverMediaControlChannelImpl(RemoteSession remoteSession, MediaControlChannelClient mediaChannel, CastReceiverOptions castReceiverOptions) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteSession);
        ParcelHelper.writeInterface(data, mediaChannel);
        ParcelHelper.writeParcelable(data, castReceiverOptions);
        // Code 2; the two interfaces and then the options parcelable are written in the order the
        // remote side expects.
        Parcel reply = transact(data, 2);
        IBinder readStrongBinder = reply.readStrongBinder();
        IReceiverMediaControlChannelImpl channelImpl;
        int i = MediaControlChannelImplStub.marker;
        if (readStrongBinder == null) {
            channelImpl = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.cast.tv.media.internal.IReceiverMediaControlChannelImpl");
            if (queryLocalInterface instanceof IReceiverMediaControlChannelImpl) {
                channelImpl = (IReceiverMediaControlChannelImpl) queryLocalInterface;
            } else {
                channelImpl = new MediaControlChannelImplProxy(readStrongBinder, "com.google.android.gms.cast.tv.media.internal.IReceiverMediaControlChannelImpl");
            }
        }
        reply.recycle();
        return channelImpl;
    }

    @Override
    public final void onWargInfoReceived() throws RemoteException {
        // Code 8 with an empty data parcel, as this call carries no arguments.
        transactNoReply(obtainData(), 8);
    }

    @Override
    public final CastLaunchRequest parseCastLaunchRequest(zzel launchRequestData) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, launchRequestData);
        Parcel reply = transact(data, 5);
        // The reply holds a CastLaunchRequest rebuilt through its CREATOR.
        CastLaunchRequest castLaunchRequest = (CastLaunchRequest) ParcelHelper.readParcelable(reply, CastLaunchRequest.CREATOR);
        reply.recycle();
        return castLaunchRequest;
    }

    @Override
    public final SenderInfo parseSenderInfo(zzex senderInfoData) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, senderInfoData);
        Parcel reply = transact(data, 4);
        SenderInfo senderInfo = (SenderInfo) ParcelHelper.readParcelable(reply, SenderInfo.CREATOR);
        reply.recycle();
        return senderInfo;
    }

    @Override
    public final void setUmaEventSink(ReceiverCallbacks eventSink) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, eventSink);
        transactNoReply(data, 7);
    }
}
