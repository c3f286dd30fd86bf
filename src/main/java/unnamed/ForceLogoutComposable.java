package unnamed;

import dk.torletro.ott.leanback.browse.forcelogout.ForceLogoutFragmentComposeViewKt;

/**
 * Draws ForceLogoutScreen for the view model and flags captured at construction.
 */
public final class ForceLogoutComposable implements Definition {
    public final int flags;
    public final ForceLogoutViewModel viewModel;

    public ForceLogoutComposable(final ForceLogoutViewModel viewModel, final int flags) {
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.b composer = (androidx.compose.runtime.b) o;
        final int intValue = (int) o2;
        final ForceLogoutViewModel viewModel = this.viewModel;
        final int flags = this.flags;
        Intrinsics.f("$forceLogoutViewModel", viewModel);
        // Bit 0 is set on the captured flags before they are passed on; for example, 0x4 becomes
        // 0x5.
        ForceLogoutFragmentComposeViewKt.ForceLogoutScreen(viewModel, composer, ComposeRuntimeHelpers.updateChangedFlags(flags | 0x1));
        return Unit.a;
    }
}
