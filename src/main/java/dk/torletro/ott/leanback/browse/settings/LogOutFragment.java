/*
 * Shows a guided-step confirmation asking whether to log out the current user, offering a Yes and
 * a No action. The guidance header shows the log-out title, the username in the breadcrumb and a
 * person icon. Choosing Yes hands the activity to LoginManager.logOut, and any other choice
 * finishes the activity without logging out.
 */
package dk.torletro.ott.leanback.browse.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.core.app.BaseGuidedStepSupportFragment;
import dk.torletro.ott.leanback.login.LoginManager;

import java.util.List;

public class LogOutFragment extends BaseGuidedStepSupportFragment {
    /**
     * These ids only need to differ from each other, because onGuidedActionClicked tells the two
     * actions apart by id alone.
     */
    private static final int ACTION_ID_POSITIVE = 1;
    private static final int ACTION_ID_NEGATIVE = 2;

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.log_out);
        // The result of getUserInfo() is dereferenced directly, so this screen relies on a user
        // being logged in when it is built.
        String breadcrumb = getString(R.string.confirm_log_out, LoginManager.getUserInfo().getUsername());
        String description = "";
        Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_person_white_24dp);

        return new GuidanceStylist.Guidance(title, breadcrumb, description, icon);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        // The actions are listed in the order they are added, which puts Yes first and No second.
        GuidedAction action = new GuidedAction.Builder(getActivity())
                .id(ACTION_ID_POSITIVE)
                .title(getString(R.string.yes))
                .build();
        actions.add(action);

        action = new GuidedAction.Builder(getActivity())
                .id(ACTION_ID_NEGATIVE)
                .title(getString(R.string.no))
                .build();
        actions.add(action);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Every id other than ACTION_ID_POSITIVE, not just No, takes the cancel branch.
        if (ACTION_ID_POSITIVE == action.getId()) {
            // sign out current user
            LoginManager.logOut(getActivity());
        } else {
            // close without signing out
            getActivity().finish();
        }
    }
}
