/*
 * Returns a Bundle from one of two sources chosen by the type tag. For 0, the target is cast to
 * FragmentManager and its W() result is returned. For any other value, the target is cast and
 * passed to androidx.lifecycle.o.a. A target of the wrong type throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public final class SavedStateProvider implements androidx.savedstate.a.b {
    public final int type;
    public final Object target;

    public SavedStateProvider(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Bundle a() {
        switch(this.type) {
            case 0: {
                return ((FragmentManager)this.target).W();
            }
            default: {
                return androidx.lifecycle.o.a(((androidx.lifecycle.o)this.target));
            }
        }
    }
}
