/*
 * A Kotlin Function0 callback that makes the view model select the primary option and then hides
 * the home-device selection dialog.
 */
package dk.torletro.home.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectPrimaryAction implements Function0<Unit> {
    public final InHomeViewModel viewModel;

    public SelectPrimaryAction(InHomeViewModel inHomeViewModel) {
        this.viewModel = inHomeViewModel;
    }

    @Override
    public final Unit invoke() {
        InHomeViewModel inHomeViewModel = this.viewModel;
        inHomeViewModel.selectPrimary();
        // Hiding comes after selection, so the dialog stays open until selectPrimary returns.
        inHomeViewModel.hideSelectHomeDeviceDialog();
        return Unit.INSTANCE;
    }
}
