/*
 * Binder endpoint that decodes incoming sign-in callback transactions by code. Each code reads its
 * Parcelable arguments in a fixed order, followed by enforceNoDataAvail. The stub casts itself to
 * SignInCallbacks, so the runtime object must implement that interface, and code 8 further
 * requires it to be a SignInResultHandler. Handled codes write a no-exception reply and return
 * true; unknown codes return false without a reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public class SignInCallbackStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	// Codes above the user transaction range are left to Binder itself.
	if (code > 0xFFFFFF) {
            // If Binder handles the system code, stop here; otherwise the code reaches the switch
            // below without any interface check.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Codes in the user range must begin with the descriptor this Binder reports, or
            // enforceInterface throws SecurityException.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // This cast throws ClassCastException if the object does not implement SignInCallbacks,
        // even for codes that never use it.
        SignInCallbacks callbacks = (SignInCallbacks) this;
        boolean handled = true;
        switch (code) {
            case 3: {
                // Arguments are read in the same order the sender wrote them, here the
                // ConnectionResult and then the zaa.
                ConnectionResult result = (ConnectionResult) ParcelHelper.readTypedObject(data, ConnectionResult.CREATOR);
                zaa signInData = (zaa) ParcelHelper.readTypedObject(data, zaa.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 4: {
                Status status = (Status) ParcelHelper.readTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 6: {
                Status status = (Status) ParcelHelper.readTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 7: {
                Status status = (Status) ParcelHelper.readTypedObject(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount) ParcelHelper.readTypedObject(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 8: {
                zak response = (zak) ParcelHelper.readTypedObject(data, zak.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                // Code 8 alone needs the object to be a SignInResultHandler as well, and throws
                // ClassCastException here otherwise.
                SignInResultHandler resultHandler = (SignInResultHandler) callbacks;
                ResultDeliveryTask task = new ResultDeliveryTask(1, resultHandler, response);
                // Delivery is posted to the handler rather than run inline, so it happens later on
                // that handler's thread instead of the binder thread.
                resultHandler.handler.post(task);
		break;
            }
            case 9: {
                zag signInInfo = (zag) ParcelHelper.readTypedObject(data, zag.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            default:
                handled = false;
                break;
        }
        // Only handled codes get writeNoException; for code 8 it is written before the posted task
        // has run.
        if (handled) {
            reply.writeNoException();
        }
        return handled;
    }
}
