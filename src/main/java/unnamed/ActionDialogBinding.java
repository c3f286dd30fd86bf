package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a dialog with a title, a message, and positive and negative buttons. viewModel holds
 * the model the dialog is bound to.
 */
public abstract class ActionDialogBinding extends ViewDataBinding {
    public final TextView actionTitle;
    public final AppCompatButton negativeButton;
    public final TextView actionMessage;
    public final AppCompatButton positiveButton;
    public ActionDialogModel viewModel;

    public ActionDialogBinding(Object bindingComponent, View root, TextView actionTitle, AppCompatButton negativeButton, TextView actionMessage, AppCompatButton positiveButton) {
        super(bindingComponent, root, 0);
        this.actionTitle = actionTitle;
        this.negativeButton = negativeButton;
        this.actionMessage = actionMessage;
        this.positiveButton = positiveButton;
    }

    /**
     * Subclasses supply how the model is stored and applied to the views.
     */
    public abstract void setViewModel(ActionDialogModel viewModel);
}
