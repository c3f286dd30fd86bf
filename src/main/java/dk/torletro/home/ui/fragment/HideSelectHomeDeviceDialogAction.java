package dk.torletro.home.ui.fragment;

import unnamed.Duration2;
import unnamed.BlockingBridge;
import unnamed.Unit;
import unnamed.Function0;

/**
 * Hides the select-home-device dialog through a coroutine in the view model's scope.
 */
public final class HideSelectHomeDeviceDialogAction implements Function0 {
    public final InHomeViewModel viewModel;

    public HideSelectHomeDeviceDialogAction(InHomeViewModel inHomeViewModel) {
        this.viewModel = inHomeViewModel;
    }

    @Override
    public final Object invoke() {
        InHomeViewModel inHomeViewModel = this.viewModel;
        BlockingBridge.launch(Duration2.viewModelScope(inHomeViewModel), null, null, new InHomeViewModel$hideSelectHomeDeviceDialog$1(inHomeViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
