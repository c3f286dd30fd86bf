/*
 * Fourth step: shows a single info-only "just a moment" row in a loading layout while it places
 * the order through a chain of asynchronous API calls started once the activity exists. An order
 * is created first. Its id then goes either through PIN validation and a trusted confirmation
 * (actionId 1) or through a confirmation that carries the voucher as gift code (actionId 2).
 * Success of the last call opens the fifth step and records a purchase event; a failed or non-2xx
 * response opens the error screen with a code matching the stage. All navigation goes through
 * attemptToAddFragment because responses can arrive after the fragment's state changed.
 */
package dk.torletro.ott.leanback.synopsis.rent_screen;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.api.odp.OdpApi;
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo;
import dk.soltanex.torletro.tv.domain.model.odp.OrderResponseStep1;
import dk.soltanex.torletro.tv.domain.model.odp.OrderResponseStep2;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.events.mixpanel.TrackingExtensionsKt;
import dk.torletro.ott.leanback.events.mixpanel.events.PurchaseContentEvent;

import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieRentalDialogFragment4thStep extends BaseMovieRentalDialogFragment {

  /**
   * userInputString is the PIN or voucher typed in the third step; it is stored under "orderCode"
   * and read back in onActivityCreated.
   */
  public static MovieRentalDialogFragment4thStep build(MovieInfo movieInfo, long rentalAction,
      String userInputString) {
    MovieRentalDialogFragment4thStep movieRentalDialogFragment4thStep =
        new MovieRentalDialogFragment4thStep();
    Bundle argsBundle = new Bundle();
    argsBundle.putSerializable("movie", movieInfo);
    argsBundle.putLong("actionId", rentalAction);
    argsBundle.putString("orderCode", userInputString);
    movieRentalDialogFragment4thStep.setArguments(argsBundle);
    return movieRentalDialogFragment4thStep;
  }

  @NonNull
  @Override
  public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
    int minutes = mMovie.getRentalPeriodMinutes() / 60;
    return new GuidanceStylist.Guidance(getResources().getString(R.string.movie_rental_title, mMovie.getTitle()),
        getResources()
            .getQuantityString(
                R.plurals.movie_rental_description,
                minutes, mMovie.getTitle(), minutes),
        null, getMovieRentalActivity().getMovieCoverDrawable()
    );
  }

  @Override
  public GuidedActionsStylist onCreateActionsStylist() {
    // Every action row uses the loading layout instead of the standard item layout.
    return new GuidedActionsStylist() {
      @Override
      public int onProvideItemLayoutId() {
        return R.layout.movie_rental_loading;
      }
    };
  }

  @Override
  public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
    actions.add(
        new GuidedAction.Builder(getActivity())
            .id(1L)
            .title(R.string.just_a_moment)
            .focusable(false)
            .enabled(false)
            .infoOnly(true)
            .build()
    );
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The order request starts as soon as the activity is created; this screen takes no user
    // input.
    orderMovie(getArguments().getString("orderCode"));
  }

  private void orderMovie(String inputUserCode) {
    // Form-style text body: movie_id plus a reference made of a fixed prefix and a random UUID
    // with its four hyphens removed, leaving 32 hex characters, so each attempt sends a new
    // reference.
    RequestBody body = RequestBody.create(MediaType.parse("text/plain"),
        "movie_id=" + mMovie.getId() + "&reference_id=torletro-androidtv-" + UUID.randomUUID()
            .toString().replaceAll(
            "-", ""));
    OdpApi.getInstance(getActivity()).orderMovie(body).enqueue(new Callback<OrderResponseStep1>() {
      @Override
      public void onResponse(Call<OrderResponseStep1> call, Response<OrderResponseStep1> response) {
        // Only a 2xx response carries the order id forward; an actionId other than 1 or 2 stops
        // here with the loading row still shown.
        if (response.isSuccessful()) {
          String orderId = response.body().getOrderId();
          if (actionId == 1L) {
            checkPin(orderId, inputUserCode);
          } else if (actionId == 2L) {
            confirmGiftCodeOrder(orderId, inputUserCode);
          }
        } else {
          // A non-2xx reply and a transport failure both lead to the generic error, which offers
          // only Close.
          MovieRentalErrorDialogFragment errorDialog =
              MovieRentalErrorDialogFragment.newInstance(MovieRentalErrorDialogFragment.ERROR_GENERIC_ERROR);
          attemptToAddFragment(errorDialog);
        }
      }

      @Override
      public void onFailure(Call<OrderResponseStep1> call, Throwable t) {
        MovieRentalErrorDialogFragment errorDialog =
            MovieRentalErrorDialogFragment.newInstance(MovieRentalErrorDialogFragment.ERROR_GENERIC_ERROR);
        attemptToAddFragment(errorDialog);
      }
    });
  }

  private void confirmGiftCodeOrder(String orderId, String voucherCode) {
    // The voucher is sent as gift code to the confirm call for the order just created.
    RequestBody body = RequestBody.create(MediaType.parse("text/plain"),
        "giftcode=" + voucherCode);
    OdpApi.getInstance(getActivity()).confirmMovieOrder(orderId, body)
        .enqueue(new Callback<OrderResponseStep2>() {
          @Override
          public void onResponse(Call<OrderResponseStep2> call,
              Response<OrderResponseStep2> response) {
            if (response.isSuccessful()) {
              // The success screen is added before the event is recorded, and this path is
              // labelled Voucher.
              finalStep();
              trackMixpanelEvent("Voucher");
            } else {
              // A rejected confirmation is shown as an invalid gift code, which offers Try again;
              // a transport failure below gives the generic error instead.
              MovieRentalErrorDialogFragment errorDialog =
                  MovieRentalErrorDialogFragment.newInstance(MovieRentalErrorDialogFragment.ERROR_INVALID_GIFTCODE);
              attemptToAddFragment(errorDialog);
            }
          }

          @Override
          public void onFailure(Call<OrderResponseStep2> call, Throwable t) {
            MovieRentalErrorDialogFragment errorDialog =
                MovieRentalErrorDialogFragment.newInstance(MovieRentalErrorDialogFragment.ERROR_GENERIC_ERROR);
            attemptToAddFragment(errorDialog);
          }
        });
  }

  private void trackMixpanelEvent(String paymentMethod) {
    // Sends a "Purchase Content" event for the current movie with the given payment method label;
    // both success paths call it right after opening the fifth step.
    LeanbackApplication.getMixpanelTracker()
        .execute(new PurchaseContentEvent("Purchase Content",
            TrackingExtensionsKt.toMixpanelContent(new Content<>(mMovie), false), paymentMethod));
  }

  private void checkPin(String orderId, String pinCode) {
    // The PIN is checked in its own call that does not include the order id; the id is only
    // carried on to the confirmation.
    RequestBody body = RequestBody.create(MediaType.parse("text/plain"),
        "pin=" + pinCode + "&type=purchase");
    OdpApi.getInstance(getActivity()).validatePinCode(body).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
          confirmPinOrder(orderId);
        } else {
          // Any non-2xx reply here is treated as a wrong PIN and shown with a Try again option.
          MovieRentalErrorDialogFragment errorDialog =
              MovieRentalErrorDialogFragment.newInstance(MovieRentalErrorDialogFragment.ERROR_INVALID_PIN);
          attemptToAddFragment(errorDialog);
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        MovieRentalErrorDialogFragment errorDialog =
            MovieRentalErrorDialogFragment.newInstance(MovieRentalErrorDialogFragment.ERROR_GENERIC_ERROR);
        attemptToAddFragment(errorDialog);
      }
    });
  }

  private void confirmPinOrder(String orderId) {
    // Runs only after the PIN check succeeded and confirms the order with trust=1 and no further
    // user data.
    RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "trust=1");
    OdpApi.getInstance(getActivity()).confirmMoviePinOrder(orderId, body)
        .enqueue(new Callback<OrderResponseStep2>() {
          @Override
          public void onResponse(Call<OrderResponseStep2> call,
              Response<OrderResponseStep2> response) {
            if (response.isSuccessful()) {
              finalStep();
              // The PIN path is recorded with the payment method label Credit Card.
              trackMixpanelEvent("Credit Card");
            } else {
              MovieRentalErrorDialogFragment errorDialog =
                  MovieRentalErrorDialogFragment.newInstance(MovieRentalErrorDialogFragment.ERROR_GENERIC_ERROR);
              attemptToAddFragment(errorDialog);
            }
          }

          @Override
          public void onFailure(Call<OrderResponseStep2> call, Throwable t) {
            MovieRentalErrorDialogFragment errorDialog =
                MovieRentalErrorDialogFragment.newInstance(MovieRentalErrorDialogFragment.ERROR_GENERIC_ERROR);
            attemptToAddFragment(errorDialog);
          }
        });
  }

  private void finalStep() {
    // Only the movie is passed on; the success screen needs neither the payment mode nor the code.
    attemptToAddFragment(MovieRentalDialogFragment5thStep.build(mMovie));
  }

  /**
   * Callbacks can arrive after the fragment state has changed. If adding throws a
   * NullPointerException while an activity is still attached, a toast replaces the next screen and
   * the whole guided flow is closed.
   */
  private void attemptToAddFragment(GuidedStepSupportFragment fragment) {
    try {
      add(getFragmentManager(), fragment);
    } catch (NullPointerException rootFragmentNotYetCreated) {
      // With no attached activity there is no context for a toast, so the result is dropped
      // silently.
      if (getActivity() == null) {
        return;
      }
      Toast.makeText(getActivity(), R.string.payment_error_try_again, Toast.LENGTH_LONG).show();
      finishGuidedStepSupportFragments();
    }
  }
}
