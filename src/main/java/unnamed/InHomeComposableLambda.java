/*
 * Compose lambda that renders one of two home screens when invoked with a Composer. Kind 0 calls
 * InHomeScreen with a view model and a catalog repository. Any other kind calls
 * InHomeNotPrimaryComposeView with the current primary string and a select-primary callback. In
 * both branches the stored flags get their lowest bit set and pass through
 * RecomposeScopeImplKt.updateChangedFlags before reaching the composable.
 */
package unnamed;

import dk.torletro.home.ui.fragment.InHomeViewModel;
import dk.torletro.home.ui.tvui.InHomeNotPrimaryComposeViewKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class InHomeComposableLambda implements Function2 {
    /**
     * Changed-flags mask handed on to the composable after invoke ORs in 1.
     */
    public final int flags;
    public final Object primary;
    public final Object secondary;
    /**
     * 0 selects InHomeScreen and any other value selects InHomeNotPrimaryComposeView. primary and
     * secondary must hold that branch's types, or the casts in invoke throw.
     */
    public final int kind;

    public InHomeComposableLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.primary = obj;
        this.secondary = obj2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        int i2 = this.flags;
        Object obj3 = this.secondary;
        Object obj4 = this.primary;
        switch (i) {
            case 0:
                InHomeViewModel inHomeViewModel = (InHomeViewModel) obj4;
                CatalogRepository catalogRepository = (CatalogRepository) obj3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                Intrinsics.checkNotNullParameter(inHomeViewModel, "$viewModel");
                Intrinsics.checkNotNullParameter(catalogRepository, "$deviceTypeProvider");
                // For stored flags 6, the value given to updateChangedFlags is 6 | 1 = 7; for 7,
                // it stays 7.
                InHomeScreenKt.InHomeScreen(inHomeViewModel, catalogRepository, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            default:
                String str = (String) obj4;
                Function0 selectPrimary = (Function0) obj3;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                Intrinsics.checkNotNullParameter(str, "$currentPrimary");
                Intrinsics.checkNotNullParameter(selectPrimary, "$selectPrimary");
                InHomeNotPrimaryComposeViewKt.InHomeNotPrimaryComposeView(str, selectPrimary, composer2, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
