/*
 * Shared base for the rental wizard steps. It reads the movie and the chosen payment action from
 * the arguments, applies the rental theme and guidance layout, and requires a MovieRentalActivity
 * host.
 */
package dk.torletro.ott.leanback.synopsis.rent_screen;

import android.os.Bundle;

import androidx.leanback.widget.GuidanceStylist;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo;
import dk.torletro.ott.leanback.core.app.BaseGuidedStepSupportFragment;

public class BaseMovieRentalDialogFragment extends BaseGuidedStepSupportFragment {

    protected MovieInfo mMovie;
    protected long actionId;

    /**
     * Action ids shared by the steps; each step gives them its own meaning, and step two reuses
     * them for its checkboxes and continue button.
     */
    protected static final int ACTION_ID_TITLE = 0;
    protected static final int ACTION_ID_CREDIT_CARD = 1;
    protected static final int ACTION_ID_VOUCHER = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so callbacks such as onCreateActions already see mMovie;
        // actionId is -1 when the argument is absent.
        mMovie = (MovieInfo)getArguments().getSerializable("movie");
        actionId = getArguments().getLong("actionId", -1);

        super.onCreate(savedInstanceState);
    }

    // Guidance uses the custom movie rental layout
    @Override
    public GuidanceStylist onCreateGuidanceStylist() {
        return new GuidanceStylist() {
            @Override
            public int onProvideLayoutId() {
                return R.layout.movie_rental_guidance;
            }
        };
    }

    public MovieRentalActivity getMovieRentalActivity(){
        if (!(getActivity() instanceof MovieRentalActivity)){
            // Steps call this to get the cover drawable; any other host fails with this exception.
            throw new IllegalStateException(MovieRentalActivity.class.getName() + " expected.");
        }
        return (MovieRentalActivity)getActivity();
    }

    @Override
    public int onProvideTheme() {
        return R.style.AppTheme_MovieRentalTheme;
    }
}
