/*
 * First rental step: it shows the movie's title and rental period, offers credit card and voucher
 * as payment methods, and pushes step two with the clicked method's id. Whether the credit card
 * can be used comes from LoginManager's user info. With no card on file, that option is disabled
 * and a terms note shows while it has focus.
 */
package dk.torletro.ott.leanback.synopsis.rent_screen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.api.odp.model.UserInfo;
import dk.torletro.ott.leanback.login.LoginManager;

import java.util.List;

/**
 * Movie rental step 1: select payment method
 */
public class MovieRentalDialogFragment1stStep extends BaseMovieRentalDialogFragment {

    private TextView terms;

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        // Integer division truncates: 2880 minutes gives 48 hours and 90 gives 1; the hour count
        // also picks the plural form.
        int rentalHours = mMovie.getRentalPeriodMinutes() / 60;

        String title = getResources().getString(R.string.movie_rental_title, mMovie.getTitle());
        String description = getResources().getQuantityString(R.plurals.movie_rental_description, rentalHours, mMovie.getTitle(), rentalHours);
        return new GuidanceStylist.Guidance(title, description, null, getMovieRentalActivity().getMovieCoverDrawable());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The terms view lives in the rental guidance layout; it starts visible only when this
        // fragment's actionId is the credit card id.
        terms = view.findViewById(R.id.credit_card_terms);
        terms.setText(R.string.no_credit_card_terms);
        terms.setVisibility(actionId == ACTION_ID_CREDIT_CARD ? View.VISIBLE : View.GONE);
        // The header row takes no focus: the step's focus starts on the first payment method.
        setSelectedActionPosition(1);
    }

    // Show credit card terms when user focuses credit card option
    @Override
    public void onGuidedActionFocused(GuidedAction action) {
        super.onGuidedActionFocused(action);

        // Terms show only when user info is loaded, the account has no card and focus is on the
        // credit card row; focusing any other row hides them.
        UserInfo userInfo = LoginManager.getUserInfo();
        boolean isVisible = userInfo != null && !userInfo.getPaymentMethods().getHasCreditCard() && action.getId() == ACTION_ID_CREDIT_CARD;
        this.terms.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        // Header at position 0 is info-only, unfocusable and disabled, so the selectable rows are
        // at positions 1 and 2.
        GuidedAction.Builder builder = new GuidedAction.Builder(getActivity())
                .id(ACTION_ID_TITLE)
                .infoOnly(true)
                .focusable(false)
                .enabled(false)
                .title(R.string.select_payment_method);
        actions.add(builder.build());

        builder = new GuidedAction.Builder(getActivity())
                .id(ACTION_ID_CREDIT_CARD)
                .hasNext(true)
                .icon(R.drawable.ic_credit_card_24dp)
                .title(R.string.payment_credit_card)
                .description(getResources().getString(R.string.movie_rental_price, mMovie.getPrice()));

        // If user doesn't have credit card registered - show error and disable
        UserInfo userInfo = LoginManager.getUserInfo();

        // Missing user info counts as having a card, so the option stays enabled; only a loaded
        // account without a card disables it.
        if (userInfo == null || userInfo.getPaymentMethods().getHasCreditCard()) {
            actions.add(builder.build());
        } else {
            // The no-card message replaces the price, and the next arrow is removed.
            builder.enabled(false);
            builder.description(R.string.account_has_no_credit_card);
            builder.hasNext(false);
            builder.multilineDescription(true);
            actions.add(builder.build());
        }
        builder = new GuidedAction.Builder(getActivity())
                .id(ACTION_ID_VOUCHER)
                .hasNext(true)
                .icon(R.drawable.ic_local_play_24dp)
                .title(R.string.payment_coupon_code);
        actions.add(builder.build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Disabled rows don't produce clicks, so the id passed on is the credit card or the
        // voucher.
        MovieRentalDialogFragment2ndStep nextStep = MovieRentalDialogFragment2ndStep.build(mMovie, action.getId());
        // Added through the guided-step add, which puts step two on the back stack above this
        // step.
        add(getFragmentManager(), nextStep);
    }
}
