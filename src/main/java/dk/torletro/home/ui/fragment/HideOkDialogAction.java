/*
 * A no-argument callback that first runs the wrapped action, then hides the OK dialog through the
 * view model, and returns Unit.
 */
package dk.torletro.home.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideOkDialogAction implements Function0 {
    public final Function0 precedingAction;
    public final InHomeViewModel viewModel;

    public HideOkDialogAction(Function0 function0, InHomeViewModel inHomeViewModel) {
        this.precedingAction = function0;
        this.viewModel = inHomeViewModel;
    }

    @Override
    public final Object invoke() {
        // The wrapped action runs first, so if it throws, the dialog is not hidden.
        this.precedingAction.invoke();
        InHomeViewModel inHomeViewModel = this.viewModel;
        inHomeViewModel.hideOkDialog();
        return Unit.INSTANCE;
    }
}
