/*
 * Second rental step: the user must tick both the rental terms checkbox and the immediate delivery
 * checkbox before the continue button is enabled. Continue then pushes step three with the same
 * movie and payment method. build packs the movie and action id into the arguments that the base
 * class reads in onCreate.
 */
package dk.torletro.ott.leanback.synopsis.rent_screen;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo;

import java.util.List;

/**
 * Movie rental step 2: accept rental terms
 */
public class MovieRentalDialogFragment2ndStep extends BaseMovieRentalDialogFragment {
    /**
     * Kept so that its enabled and focusable flags can be changed in place when the checkboxes
     * change.
     */
    private GuidedAction continueAction;

    public static MovieRentalDialogFragment2ndStep build(MovieInfo movie, long actionId) {
        MovieRentalDialogFragment2ndStep fragment = new MovieRentalDialogFragment2ndStep();
        Bundle bundle = new Bundle();
        bundle.putSerializable("movie", movie);
        bundle.putLong("actionId", actionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        // Same truncated hour count and plural choice as step one.
        int rentalHours = mMovie.getRentalPeriodMinutes() / 60;

        String title = getResources().getString(R.string.movie_rental_title, mMovie.getTitle());
        String description = getResources().getQuantityString(R.plurals.movie_rental_description, rentalHours, mMovie.getTitle(), rentalHours);
        return new GuidanceStylist.Guidance(title, description, null, getMovieRentalActivity().getMovieCoverDrawable());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View terms = view.findViewById(R.id.credit_card_terms);
        // Terms show only when step one's choice was the credit card.
        terms.setVisibility(actionId == ACTION_ID_CREDIT_CARD ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        // Ids are reused: ACTION_ID_TITLE is the terms checkbox, ACTION_ID_CREDIT_CARD the
        // delivery checkbox and ACTION_ID_VOUCHER the continue button, at list positions 0, 1 and
        // 2.
        GuidedAction.Builder builder = new GuidedAction.Builder(getActivity())
                .id(ACTION_ID_TITLE)
                .checked(false)
                .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
                .title(R.string.i_accept_rental_terms);
        actions.add(builder.build());

        builder = new GuidedAction.Builder(getActivity())
                .id(ACTION_ID_CREDIT_CARD)
                .checked(false)
                .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
                .multilineDescription(true)
                .title(R.string.i_want_title_delivered_immediately);
        actions.add(builder.build());

        // Continue starts disabled and unfocusable; only checkTerms enables it.
        builder = new GuidedAction.Builder(getActivity())
                .id(ACTION_ID_VOUCHER)
                .enabled(false)
                .focusable(false)
                .title(R.string.continue_label)
                .hasNext(true);
        continueAction = builder.build();
        actions.add(continueAction);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Clicking either checkbox re-evaluates the continue button.
        if (action.getId() == ACTION_ID_TITLE || action.getId() == ACTION_ID_CREDIT_CARD){
            checkTerms();
        } else if (action.getId() == ACTION_ID_VOUCHER) {
            // Step three receives the same movie and payment action.
            MovieRentalDialogFragment3rdStep nextStep = MovieRentalDialogFragment3rdStep.build(mMovie, actionId);
            nextStep.setArguments(getArguments());
            add(getFragmentManager(), nextStep);
        }
    }

    // Enable or disable "continue" button, depending on required checkboxes to be checked
    private void checkTerms() {
        List<GuidedAction> actions = getActions();
        // Relies on the order set in onCreateActions. Positions 0 and 1 must both be checked: with
        // terms ticked and delivery not, continue stays disabled, and unticking either box
        // disables it again.
        boolean enableContinue = actions.get(0).isChecked() && getActions().get(1).isChecked();
        continueAction.setFocusable(enableContinue);
        continueAction.setEnabled(enableContinue);

        // Position 2 is the continue row; the flags were changed on the action object, so the list
        // must be told to redraw that row.
        notifyActionChanged(2);
    }
}
