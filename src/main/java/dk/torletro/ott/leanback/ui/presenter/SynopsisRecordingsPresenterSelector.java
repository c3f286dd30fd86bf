/*
 * Picks a card presenter for each item in a recordings row: ExpandMenuItem items get the expand
 * card presenter, and every other item gets the recording presenter.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import dk.torletro.ott.leanback.core.model.ExpandMenuItem;

public class SynopsisRecordingsPresenterSelector extends PresenterSelector {

    private RecordingPresenter recordingPresenter;
    private ExpandImageCardViewPresenter expandImageCardViewPresenter;
    private Presenter[] presenters;

    public SynopsisRecordingsPresenterSelector(Context context) {
        recordingPresenter = new RecordingPresenter(context);
        expandImageCardViewPresenter = new ExpandImageCardViewPresenter(context);

        // Slot order matters, because getPresenter returns slot 1 for ExpandMenuItem and slot 0
        // otherwise.
        presenters = new Presenter[2];
        presenters[0] = recordingPresenter;
        presenters[1] = expandImageCardViewPresenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof ExpandMenuItem) {
            return getPresenters()[1];
        }
        return getPresenters()[0];
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters;
    }
}
