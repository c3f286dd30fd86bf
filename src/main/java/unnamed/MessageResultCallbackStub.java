/*
 * Receives message results over Binder. asInterface turns a binder into a MessageResultCallback,
 * and onTransact decodes incoming calls and passes them to the concrete callback.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast_tv.zzep;

public abstract class MessageResultCallbackStub extends BaseBinder implements MessageResultCallback {
  public MessageResultCallbackStub(String descriptor) {
    super(descriptor);
  }

  public static MessageResultCallback asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.libraries.cast.tv.tvlibrary.aidl.IMessageResultCallback");
    // A binder from the same process returns its local object directly; otherwise calls go through
    // a proxy.
    return localInterface instanceof MessageResultCallback ? (MessageResultCallback) localInterface : new MessageResultCallbackProxy(binder);
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
    // Only transaction code 1 is handled, and other codes return false. Because of the cast,
    // subclasses must be MessageResultCallbackImpl.
    if (code == 1) {
      zzep result = (zzep) ParcelHelper.createParcelable(data, zzep.CREATOR);
      ParcelHelper.enforceNoDataAvail(data);
      ((MessageResultCallbackImpl) this).onMessageResult(result);
      return true;
    }
    return false;
  }
}
