/*
 * Third rental step: collects either a 4-character PIN (actionId 1) or a 12-character voucher code
 * (actionId 2) in an editable row, and unlocks a proceed row only when the typed length matches
 * exactly. Row 0 holds the input and row 1 the proceed button, and every later method reaches them
 * by index in getActions(). Each edit, whether confirmed or cancelled, is copied into the visible
 * description and then length-checked. That check switches row 1's enabled and focusable state and
 * its error text. Clicking row 1 hands the typed text and the same actionId to the fourth step.
 */
package dk.torletro.ott.leanback.synopsis.rent_screen;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionEditText;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo;
import dk.torletro.ott.leanback.extensions.ViewAnimationsKt;

import java.util.List;

public class MovieRentalDialogFragment3rdStep extends BaseMovieRentalDialogFragment {

  private static final int PIN_LENGTH = 4;
  private static final int CREDIT_CARD_LENGTH = 12;


  /**
   * Puts the movie and the payment mode into the fragment arguments; the code the user types is
   * not stored here but read back from row 0 when row 1 is clicked.
   */
  public static MovieRentalDialogFragment3rdStep build(MovieInfo movieInfo, long rentalAction) {
    MovieRentalDialogFragment3rdStep movieRentalDialogFragment3rdStep =
        new MovieRentalDialogFragment3rdStep();
    Bundle argsBundle = new Bundle();
    argsBundle.putSerializable("movie", movieInfo);
    argsBundle.putLong("actionId", rentalAction);
    movieRentalDialogFragment3rdStep.setArguments(argsBundle);
    return movieRentalDialogFragment3rdStep;
  }

  @NonNull
  @Override
  public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
    // Integer division by 60 truncates: a rental period of 2880 gives 48 both for choosing the
    // plural form and as the shown number, and 90 gives 1.
    int minutes = mMovie.getRentalPeriodMinutes() / 60;
    return new GuidanceStylist.Guidance(getResources().getString(R.string.movie_rental_title, mMovie.getTitle()),
        getResources()
            .getQuantityString(
                R.plurals.movie_rental_description,
                minutes, mMovie.getTitle(), minutes),
        null, getMovieRentalActivity().getMovieCoverDrawable()
    );
  }

  @SuppressLint("WrongViewCast")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Deferred with post so the view for action row 0 is looked up after the current pass of the
    // view setup rather than during it.
    getView().post(new Runnable() {
      @Override
      public void run() {
        // Any actionId other than 1 gets the 12-character limit.
        int maxLength = actionId == 1L ? PIN_LENGTH : CREDIT_CARD_LENGTH;

        View actionItemViewToChangeAppearance = getActionItemView(0);
        GuidedActionEditText actionToChangeAppearance =
            (GuidedActionEditText) actionItemViewToChangeAppearance
                .findViewById(R.id.guidedactions_item_description);

        actionToChangeAppearance
            .setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        // The password variation masks the PIN as it is typed, while the voucher code stays
        // readable.
        actionToChangeAppearance.setInputType(actionId == 1L
            ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
        actionToChangeAppearance.setTextSize(16);
        actionToChangeAppearance.setTypeface(Typeface.MONOSPACE);
        actionToChangeAppearance.setLetterSpacing(0.5f);
        notifyActionChanged(0);
      }
    });

    TextView termsTextView = view.findViewById(R.id.credit_card_terms);
    termsTextView.setText(R.string.default_pincode);
    // The default PIN hint is shown only in PIN mode and takes no space otherwise.
    termsTextView.setVisibility(actionId == 1L ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
    // Row order matters because later code uses indexes: input first (id 0, index 0), proceed
    // second (id 1, index 1), disabled and unfocusable until a valid length is entered. Any other
    // actionId adds no rows at all.
    if (actionId == 1L) {

      actions.add(
          new GuidedAction.Builder(getActivity())
              .id(0L)
              .title(R.string.press_to_enter_pin_code)
              .editTitle(R.string.enter_pin_code)
              .editable(true)
              .descriptionEditable(true)
              .editDescription("")
              .build()
      );
      actions.add(
          new GuidedAction.Builder(getActivity())
              .id(1L)
              .focusable(false)
              .hasNext(true)
              .enabled(false)
              .title(R.string.pay_with_credit_card)
              .build()
      );
    } else if (actionId == 2L) {
      actions.add(
          new GuidedAction.Builder(getActivity())
              .id(0L)
              .title(R.string.press_to_enter_movie_voucher)
              .editTitle(R.string.enter_movie_voucher)
              .editable(true)
              .descriptionEditable(true)
              .editDescription("")
              .build()
      );
      actions.add(
          new GuidedAction.Builder(getActivity())
              .id(1L)
              .focusable(false)
              .hasNext(true)
              .enabled(false)
              .title(R.string.pay_with_voucher)
              .build()
      );
    }

  }

  @Override
  public void onGuidedActionEditCanceled(GuidedAction action) {
    // A cancelled edit still keeps the typed text: it becomes the shown description and is
    // validated exactly like a confirmed one.
    super.onGuidedActionEditCanceled(action);
    action.setDescription(action.getEditDescription());
    notifyActionChanged(0);
    checkInput(action);
  }

  @Override
  public long onGuidedActionEditedAndProceed(GuidedAction action) {
    action.setDescription(action.getEditDescription());
    notifyActionChanged(0);
    checkInput(action);
    // Validation runs first so row 1 is already enabled or disabled when the base class decides
    // where focus moves next.
    return super.onGuidedActionEditedAndProceed(action);
  }

  private void checkInput(GuidedAction action) {
    String userInput  = action.getEditDescription().toString();
    // Empty input skips validation, so row 1 keeps whatever state the last non-empty check left it
    // in.
    if (!TextUtils.isEmpty(userInput)) {
      if (actionId == 1L) {
        checkPinValidity(userInput);
      } else if (actionId == 2L) {
        checkVoucherValidity(userInput);
      }
    }
  }

  private void checkPinValidity(String pinCode) {
    // The length filter caps input at 4, so only shorter PINs fail; for example "123" disables row
    // 1 and shows the length error under it.
    if (pinCode.length() == PIN_LENGTH) {
      getActions().get(1).setFocusable(true);
      getActions().get(1).setEnabled(true);
      getActions().get(1).setDescription("");
      notifyActionChanged(1);
    } else {
      getActions().get(1).setDescription(getString(R.string.incorrect_pin_length));
      getActions().get(1).setEnabled(false);
      getActions().get(1).setFocusable(false);
      notifyActionChanged(1);
    }
  }

  private void checkVoucherValidity(String voucherCode) {
    // Requires exactly 12 characters; a shorter code also plays the error animation on the input
    // row before row 1 is disabled.
    if (voucherCode.length() == CREDIT_CARD_LENGTH) {
      getActions().get(1).setFocusable(true);
      getActions().get(1).setEnabled(true);
      getActions().get(1).setDescription("");
      notifyActionChanged(1);
    } else {
      ViewAnimationsKt.startErrorAnimation(getActionItemView(0));
      getActions().get(1).setDescription(getString(R.string.incorrect_voucher_length));
      getActions().get(1).setEnabled(false);
      getActions().get(1).setFocusable(false);
      notifyActionChanged(1);
    }
  }

  @Override
  public void onGuidedActionClicked(GuidedAction action) {
    // Row 1 reacts only after a length check enabled it; the code is taken from row 0's edit
    // description, which holds the raw typed text.
    if (action.getId() == 1L) {
      MovieRentalDialogFragment4thStep nextScreen = MovieRentalDialogFragment4thStep.build(mMovie,
          actionId, getActions().get(0).getEditDescription().toString());
      add(getFragmentManager(), nextScreen);
    }
  }

}
