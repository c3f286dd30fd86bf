package dk.torletro.home.ui.fragment;

import unnamed.Duration2;
import unnamed.BlockingBridge;
import unnamed.Unit;
import unnamed.Function0;

/**
 * Launches selectPrimary and then hides the select-home-device dialog.
 */
public final class SelectPrimaryAction implements Function0 {
    public final InHomeViewModel viewModel;

    public SelectPrimaryAction(InHomeViewModel inHomeViewModel) {
        this.viewModel = inHomeViewModel;
    }

    @Override
    public final Object invoke() {
        InHomeViewModel inHomeViewModel = this.viewModel;
        // These are two separate coroutines, and nothing here makes the hide wait for the
        // selection to finish.
        BlockingBridge.launch(Duration2.viewModelScope(inHomeViewModel), null, null, new InHomeViewModel$selectPrimary$1(inHomeViewModel, null), 3);
        BlockingBridge.launch(Duration2.viewModelScope(inHomeViewModel), null, null, new InHomeViewModel$hideSelectHomeDeviceDialog$1(inHomeViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
