/*
 * Supplies card presenters: every call to getPresenter, whatever the item, builds a new
 * MainImageCardViewPresenter from the stored context.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

public class MainCardPresenterSelector extends PresenterSelector {

    private final Context mContext;

    public MainCardPresenterSelector(Context context) {
        this.mContext = context;
    }

    @Override
    public Presenter getPresenter(Object item) {
        return new MainImageCardViewPresenter(mContext);
    }

}
