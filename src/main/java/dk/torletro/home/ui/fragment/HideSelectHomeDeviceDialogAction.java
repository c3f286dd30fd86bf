/*
 * A Kotlin Function0 callback that tells the held view model to hide the home-device selection
 * dialog and returns Unit.
 */
package dk.torletro.home.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideSelectHomeDeviceDialogAction implements Function0 {
    public final InHomeViewModel viewModel;

    public HideSelectHomeDeviceDialogAction(InHomeViewModel inHomeViewModel) {
        this.viewModel = inHomeViewModel;
    }

    @Override
    public final Object invoke() {
        InHomeViewModel inHomeViewModel = this.viewModel;
        inHomeViewModel.hideSelectHomeDeviceDialog();
        return Unit.INSTANCE;
    }
}
