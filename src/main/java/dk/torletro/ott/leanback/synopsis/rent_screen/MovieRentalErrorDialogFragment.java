/*
 * Error screen of the rental flow: the code picked by the fourth step decides both the message and
 * whether a retry is offered. Invalid PIN and invalid gift code get Try again, which returns to
 * the third step to re-enter the code. The generic error offers only Close, which ends the whole
 * guided flow.
 */
package dk.torletro.ott.leanback.synopsis.rent_screen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import dk.torletro.ott.leanback.R;

import java.util.List;

public class MovieRentalErrorDialogFragment extends BaseMovieRentalDialogFragment {

  /**
   * Codes passed to newInstance; the message switch treats anything other than 1 and 2 as the
   * generic error.
   */
  public static final int ERROR_INVALID_PIN = 1;
  public static final int ERROR_INVALID_GIFTCODE = 2;
  public static final int ERROR_GENERIC_ERROR = 3;

  /**
   * Set in onCreate from the arguments and read by both onCreateGuidance and onCreateActions.
   */
  private int error;

  public static MovieRentalErrorDialogFragment newInstance(int error) {
    MovieRentalErrorDialogFragment movieRentalDialogErrorFragment =
        new MovieRentalErrorDialogFragment();
    Bundle argsBundle = new Bundle();
    argsBundle.putInt("error", error);
    movieRentalDialogErrorFragment.setArguments(argsBundle);
    return movieRentalDialogErrorFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A missing argument falls back to 3, the generic error. Read before super.onCreate, which
    // builds the actions from it.
    error = getArguments().getInt("error", 3);
    super.onCreate(savedInstanceState);
  }

  @NonNull
  @Override
  public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
    String descriptionText;
    // The default branch covers ERROR_GENERIC_ERROR and any unknown code alike.
    switch (error) {
      case ERROR_INVALID_PIN:
        descriptionText = getString(R.string.invalid_pin_try_again);
        break;
      case ERROR_INVALID_GIFTCODE:
        descriptionText = getString(R.string.invalid_voucher_try_again);
        break;
      default:
        descriptionText = getString(R.string.payment_error_try_again);
        break;
    }

    return new GuidanceStylist.Guidance(getString(R.string.something_went_wrong), descriptionText,
        null, getMovieRentalActivity().getMovieCoverDrawable()
    );
  }

  @Override
  public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
    // Only code 3 hides Try again, so an unknown code shows the generic message yet still gets the
    // retry row.
    if (error != ERROR_GENERIC_ERROR) {
      actions.add(
          new GuidedAction.Builder(getActivity())
              .id(0L)
              .title(R.string.try_again)
              .build()
      );
    }
    actions.add(
        new GuidedAction.Builder(getActivity())
            .id(1L)
            .title(R.string.close)
            .build()
    );
  }

  @Override
  public void onGuidedActionClicked(GuidedAction action) {
    if (action.getId() == 0L) {
      // With flags 0 the back stack is popped down to the third step without removing it, so the
      // fourth step and this screen go away and the input screen shows again.
      popBackStackToGuidedStepSupportFragment(MovieRentalDialogFragment3rdStep.class,
          0);
    } else if (action.getId() == 1L) {
      finishGuidedStepSupportFragments();
    }
  }
}
