/*
 * BaseInterfaceProxy subclass that forwards a binder and string to its constructor and adds
 * nothing.
 */
package unnamed;

import android.os.IBinder;

public final class BinderCallbackStub extends BaseInterfaceProxy {
    public BinderCallbackStub(final IBinder binder, final String s) {
        super(binder, s);
    }
}
