package dk.torletro.home.ui.fragment;

import unnamed.Duration2;
import unnamed.BlockingBridge;
import unnamed.Unit;
import unnamed.Function0;

/**
 * Runs the preceding action, then launches hideOkDialog in the view model's scope.
 */
public final class HideOkDialogAction implements Function0 {
    public final Function0 precedingAction;
    public final InHomeViewModel viewModel;

    public HideOkDialogAction(Function0 function0, InHomeViewModel inHomeViewModel) {
        this.precedingAction = function0;
        this.viewModel = inHomeViewModel;
    }

    @Override
    public final Object invoke() {
        // Runs synchronously first. If it throws, the dialog-hiding coroutine is never launched.
        this.precedingAction.invoke();
        InHomeViewModel inHomeViewModel = this.viewModel;
        BlockingBridge.launch(Duration2.viewModelScope(inHomeViewModel), null, null, new InHomeViewModel$hideOkDialog$1(inHomeViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
