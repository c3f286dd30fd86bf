/*
 * Wraps one required MoreActionsDataModel as navigation directions for the
 * action_start_more_actions_fragment action. The constructor stores the model in a map under the
 * key "dataModel". getArguments turns that map into a Bundle, choosing the parcelable or
 * serializable form from the model's class. equals, hashCode and toString all work from the stored
 * model and the action id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import dk.soltanex.epg.api.torletro.R;
import dk.torletro.synopsis.ui.dialog.more.MoreActionsDataModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ActionStartMoreActionsFragmentArgs implements NavDirections {
    /**
     * Holds at most the single "dataModel" entry, and after construction that entry is never null.
     */
    public final HashMap arguments = new HashMap();

    public ActionStartMoreActionsFragmentArgs(MoreActionsDataModel moreActionsDataModel) {
        // A null model throws IllegalArgumentException here, so no instance is ever built without
        // a model.
        if (moreActionsDataModel == null) {
            throw new IllegalArgumentException("Argument \"dataModel\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("dataModel", moreActionsDataModel);
    }

    @Override
    public final int getActionId() {
        return R.id.action_start_more_actions_fragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("dataModel")) {
            MoreActionsDataModel moreActionsDataModel = (MoreActionsDataModel) hashMap.get("dataModel");
            // The test is on the declared class, not the runtime instance, so every model takes
            // the same branch, and a null value is stored as a null parcelable.
            if (moreActionsDataModel == null || Parcelable.class.isAssignableFrom(MoreActionsDataModel.class)) {
                bundle.putParcelable("dataModel", Parcelable.class.cast(moreActionsDataModel));
            } else if (Serializable.class.isAssignableFrom(MoreActionsDataModel.class)) {
                bundle.putSerializable("dataModel", Serializable.class.cast(moreActionsDataModel));
            } else {
                // Reached only when MoreActionsDataModel implements neither Parcelable nor
                // Serializable.
                throw new UnsupportedOperationException(MoreActionsDataModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    public final MoreActionsDataModel getDataModel() {
        return (MoreActionsDataModel) this.arguments.get("dataModel");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionStartMoreActionsFragmentArgs.class != obj.getClass()) {
            return false;
        }
        ActionStartMoreActionsFragmentArgs actionStartMoreActionsFragmentArgs = (ActionStartMoreActionsFragmentArgs) obj;
        // Both sides must agree on whether the key exists before their values are compared.
        if (this.arguments.containsKey("dataModel") != actionStartMoreActionsFragmentArgs.arguments.containsKey("dataModel")) {
            return false;
        }
        // Compares the models null-safely, so two instances with null models count as equal.
        if (getDataModel() != null) {
            if (!getDataModel().equals(actionStartMoreActionsFragmentArgs.getDataModel())) {
                return false;
            }
        } else if (actionStartMoreActionsFragmentArgs.getDataModel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With a null model this gives (0 + 31) * 31 + id = 961 + id, and a non-null model adds
        // its own hash before the multiply.
        return (((getDataModel() != null ? getDataModel().hashCode() : 0) + 31) * 31) + R.id.action_start_more_actions_fragment;
    }

    @Override
    public final String toString() {
        return "ActionStartMoreActionsFragment(actionId=" + R.id.action_start_more_actions_fragment + "){dataModel=" + getDataModel() + "}";
    }
}
