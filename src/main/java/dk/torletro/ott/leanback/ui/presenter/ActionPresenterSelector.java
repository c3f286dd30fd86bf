/*
 * Chooses how actions render. ProgressAction items go to a presenter that inflates the progress
 * layout, and every other item goes to a one-line presenter that shows the action's icon on an
 * image button. Each presenter keeps the bound Action on its view holder and clears it on unbind.
 * The selector hands out the same two presenter instances on every call.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.synopsis.ProgressAction;

public class ActionPresenterSelector extends PresenterSelector {
    private final Presenter mOneLineActionPresenter = new OneLineActionPresenter();
    private final Presenter mProgressActionPresenter = new ProgressActionPresenter();
    /**
     * Slot 0 holds the one-line presenter and slot 1 the progress presenter; getPresenter indexes
     * by these positions.
     */
    private final Presenter[] mPresenters = new Presenter[2];


    public ActionPresenterSelector() {
        mPresenters[0] = mOneLineActionPresenter;
        mPresenters[1] = mProgressActionPresenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof ProgressAction) {
            return mPresenters[1];
        }
        return mPresenters[0];
    }

    @Override
    public Presenter[] getPresenters() {
        // Returns the array field itself, so a caller writing into it changes what getPresenter
        // returns.
        return mPresenters;
    }

    class ProgressActionPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.action_progress, parent, false);
            return new ProgressActionViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            // Only records the action; nothing in the inflated layout is filled from it.
            Action action = (Action) item;
            ((ProgressActionViewHolder)viewHolder).mAction = action;
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            ((ProgressActionViewHolder)viewHolder).mAction = null;
        }
    }

    static class ProgressActionViewHolder extends Presenter.ViewHolder {
        Action mAction;

        public ProgressActionViewHolder(View view) {
            super(view);
        }
    }

    class OneLineActionPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.action_button, parent, false);
            // The parent's layout direction is captured once, at creation, and kept on the holder.
            return new ActionViewHolder(v, parent.getLayoutDirection());
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            Action action = (Action) item;
            ActionViewHolder vh = (ActionViewHolder) viewHolder;
            // The item is cast to Action, so a non-Action item reaching this presenter throws
            // ClassCastException.
            vh.mAction = action;
            ((ActionViewHolder) viewHolder).mButton.setImageDrawable(action.getIcon());
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            ((ActionViewHolder) viewHolder).mAction = null;
        }
    }

    static class ActionViewHolder extends Presenter.ViewHolder {
        ImageButton mButton;
        Action mAction;
        int mLayoutDirection;

        public ActionViewHolder(View view, int layoutDirection) {
            super(view);
            // Expects action_button to contain a view with id lb_action_button; otherwise mButton
            // is null and setting the icon fails.
            mButton = view.findViewById(R.id.lb_action_button);
            mLayoutDirection = layoutDirection;
        }
    }
}
