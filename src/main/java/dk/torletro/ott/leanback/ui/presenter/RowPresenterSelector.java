/*
 * Chooses one of four card presenters for each row item. Expand items get the expand presenter,
 * and movie info picks the standard or one-row card depending on whether it is an episode. A
 * channel package whose current program is running gets the live TV preview, and anything else
 * gets the standard card. All four presenters are built once in the constructor and shared across
 * every item.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.lifecycle.LifecycleOwner;

import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.core.model.ExpandMenuItem;

/**
 * This PresenterSelector will decide what Presenter to use. We are using an
 * array of Presenters.
 */
public class RowPresenterSelector extends PresenterSelector {

    private static final int INDEX_STANDARD_PRESENTER = 0;
    private static final int INDEX_ONE_ROW_PRESENTER = 1;
    private static final int INDEX_EXPAND_PRESENTER = 2;
    private static final int INDEX_LIVE_TV_PRESENTER = 3;

    /**
     * Indexed by the INDEX_ constants; its size must match PRESENTER_COUNT.
     */
    private final Presenter[] presenters;
    private static final int PRESENTER_COUNT = 4;

    public RowPresenterSelector(Context context, LifecycleOwner lifecycleOwner) {
        presenters = new Presenter[PRESENTER_COUNT];
        presenters[INDEX_STANDARD_PRESENTER] = new StandardImageCardViewPresenter(context);
        presenters[INDEX_ONE_ROW_PRESENTER] = new OneRowImageCardViewPresenter(context);
        presenters[INDEX_EXPAND_PRESENTER] = new ExpandImageCardViewPresenter(context);
        // Only the live TV preview presenter receives the lifecycle owner.
        presenters[INDEX_LIVE_TV_PRESENTER] = new LiveTvPreviewCardPresenter(context, lifecycleOwner);
    }

    @Override
    public Presenter getPresenter(Object item) {
        if (item instanceof ExpandMenuItem) {
            return getPresenters()[INDEX_EXPAND_PRESENTER];
        }
        if (item instanceof Content) {
            Content content = (Content) item;

            // Movie info is checked before the channel package, so it decides first. A movie that
            // is not an episode goes to the one-row presenter; an episode goes to the standard
            // one.
            if (content.isMovieInfo()) {
                return content.getMovieInfo().isEpisode() ? getPresenters()[INDEX_STANDARD_PRESENTER] : getPresenters()[INDEX_ONE_ROW_PRESENTER];
            }

            if (content.isChannelPackage()) {
                Program now = content.asChannelPackage().getNow();

                // A channel package with no current program, or one that is not running, falls
                // through to the standard presenter.
                if (now != null && now.isRunning()) {
                    return getPresenters()[INDEX_LIVE_TV_PRESENTER];
                }
            }
        }

        return getPresenters()[INDEX_STANDARD_PRESENTER];
    }

    @Override
    public Presenter[] getPresenters() {
        // Returns the same array the selector uses, not a copy.
        return presenters;
    }
}
