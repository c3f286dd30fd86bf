/*
 * Builds a hand-written data binding for the yes/no dialog. inflate creates the view tree, finds
 * the title, message and two buttons by id, and wraps them in an anonymous ActionDialogBinding.
 * Only setViewModel does real work: it copies the model's four texts into the views and wires both
 * buttons to the model's actions. The other ViewDataBinding hooks are empty or return false, so
 * nothing refreshes on its own, and a later change to the model shows only after setViewModel is
 * called again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import dk.soltanex.epg.api.torletro.R;

public abstract class ActionDialogBinding extends ViewDataBinding {
    public final TextView actionTitle;
    public final AppCompatButton negativeButton;
    public final TextView actionMessage;
    public final AppCompatButton positiveButton;
    public ActionDialogModel viewModel;

    public ActionDialogBinding(Object bindingComponent, View root, TextView actionTitle, AppCompatButton negativeButton, TextView actionMessage, AppCompatButton positiveButton) {
        // No binding component and zero observed fields are passed to ViewDataBinding, which
        // matches the onFieldChange below that always returns false.
        super(bindingComponent, root, 0);
        this.actionTitle = actionTitle;
        this.negativeButton = negativeButton;
        this.actionMessage = actionMessage;
        this.positiveButton = positiveButton;
    }

    public abstract void setViewModel(ActionDialogModel viewModel);

    /** Inflates the yes/no dialog's layout (yes_no_dialog_fragment); the model sets its texts and buttons. */
    public static ActionDialogBinding inflate(final LayoutInflater inflater, final ViewGroup container, final boolean attach) {
        final View root = inflater.inflate(R.layout.yes_no_dialog_fragment, container, attach);
        return new ActionDialogBinding(null, root, root.findViewById(R.id.action_title), root.findViewById(R.id.negative_button), root.findViewById(R.id.action_message), root.findViewById(R.id.positive_button)) {
            // The click lambdas fetch the action from the model at click time rather than at bind
            // time; until this runs, the buttons have no listener from this binding.
            @Override
            public void setViewModel(ActionDialogModel model) {
                viewModel = model;
                actionTitle.setText(model.getTitle());
                actionMessage.setText(model.getMessage());
                negativeButton.setText(model.getNegativeButtonText());
                positiveButton.setText(model.getPositiveButtonText());
                negativeButton.setOnClickListener(v -> model.getOnNegativeButtonAction().invoke());
                positiveButton.setOnClickListener(v -> model.getOnPositiveButtonAction().invoke());
            }

            // Empty, so ViewDataBinding's own refresh cycle never touches the views; every update
            // comes from setViewModel.
            @Override
            protected void executeBindings() {
            }

            @Override
            public void invalidateAll() {
            }

            @Override
            public boolean hasPendingBindings() {
                return false;
            }

            @Override
            public boolean setVariable(int variableId, Object variable) {
                return false;
            }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
            }
        };
    }
}
