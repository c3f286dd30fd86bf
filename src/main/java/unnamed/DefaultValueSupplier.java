/*
 * No-arg function whose result depends on kind: Unit for 0 and 1, a new empty ArrayList for 2, and
 * EmptyResult.EMPTY for any other value.
 */
package unnamed;

import dk.torletro.ott.leanback.browse.myaccount.LogoutFragmentDialog;

import java.util.ArrayList;

public final class DefaultValueSupplier implements Function0 {

    public final int kind;
    
    public DefaultValueSupplier(int i) {
	this.kind = i;
    }

    @Override
    public final Object invoke() {
	EventScope eventScope;
        switch (this.kind) {
            case 0:
                int i = LogoutFragmentDialog.DEFAULT_INDEX;
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                // Each call builds a fresh list, so no two callers share one.
                return new ArrayList<>();
            default:
                eventScope = EventScope.INSTANCE;
                return EmptyResult.EMPTY;
        }
    }
}
