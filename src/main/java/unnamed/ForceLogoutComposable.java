/*
 * Adapts the ForceLogoutFragmentComposeView composable to a two-argument function so that Compose
 * can call it. Each invoke casts the first argument to the Composer and the second to an int, then
 * renders the view for the captured view model. The flags captured at construction, not the int
 * argument, are what reach the composable.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import dk.torletro.ott.leanback.browse.forcelogout.ForceLogoutFragmentComposeViewKt;

public final class ForceLogoutComposable implements Function2 {
    public final int flags;
    public final ForceLogoutViewModel viewModel;

    public ForceLogoutComposable(final ForceLogoutViewModel viewModel, final int flags) {
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        final int intValue = (int) o2;
        final ForceLogoutViewModel viewModel = this.viewModel;
        final int flags = this.flags;
        Intrinsics.checkNotNullParameter(viewModel, "$forceLogoutViewModel");
        // The captured flags are ORed with 0x1 and passed through
        // RecomposeScopeImplKt.updateChangedFlags before reaching the composable; Unit is returned
        // because Function2 requires a result.
        ForceLogoutFragmentComposeViewKt.ForceLogoutFragmentComposeView(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
        return Unit.INSTANCE;
    }
}
