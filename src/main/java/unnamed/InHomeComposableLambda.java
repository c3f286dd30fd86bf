package unnamed;

import dk.torletro.home.ui.fragment.InHomeViewModel;
import dk.torletro.home.ui.tvui.InHomeNotPrimaryComposeViewKt;

public final class InHomeComposableLambda implements ch1 {
    public final int flags;
    public final Object primary;
    public final Object secondary;
    public final int kind;

    /**
     * Argument order is (flags, kind, primary, secondary), unlike the field order.
     */
    public InHomeComposableLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.primary = obj;
        this.secondary = obj2;
        this.flags = i;
    }

    @Override
    public final Object c0(Object obj, Object obj2) {
        int i = this.kind;
        int i2 = this.flags;
        Object obj3 = this.secondary;
        Object obj4 = this.primary;
        // Kind 0 draws the in-home content from a view model and catalog repository. Any other
        // kind draws the not-primary view from the current primary string and a selector.
        switch (i) {
            case 0:
                InHomeViewModel inHomeViewModel = (InHomeViewModel) obj4;
                CatalogRepository catalogRepository = (CatalogRepository) obj3;
                // The Integer argument is only null-checked and otherwise unused.
                androidx.compose.runtime.b composer = (androidx.compose.runtime.b) obj;
                ((Integer) obj2).getClass();
                ww1.f("$viewModel", inHomeViewModel);
                ww1.f("$deviceTypeProvider", catalogRepository);
                // Bit 0 is always set on the flags before updateFlags, whatever this instance was
                // built with.
                InHomeComposables.inHomeContent(inHomeViewModel, catalogRepository, composer, Duration2.updateFlags(i2 | 1));
                return f15.a;
            default:
                String str = (String) obj4;
                mg1 selectPrimary = (mg1) obj3;
                androidx.compose.runtime.b composer2 = (androidx.compose.runtime.b) obj;
                ((Integer) obj2).getClass();
                ww1.f("$currentPrimary", str);
                ww1.f("$selectPrimary", selectPrimary);
                InHomeNotPrimaryComposeViewKt.InHomeNotPrimaryComposeView(str, selectPrimary, composer2, Duration2.updateFlags(i2 | 1));
                return f15.a;
        }
    }
}
