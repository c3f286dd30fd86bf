/*
 * Final success screen: sets the hosting activity's result to 1 when created, shows the
 * confirmation with the rental length, and offers to play now or later. Both choices close the
 * whole guided flow; playing now first starts the player for the rented movie.
 */
package dk.torletro.ott.leanback.synopsis.rent_screen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo;
import dk.soltanex.asset.model.data.AssetType;
import dk.torletro.ott.leanback.player.PlayerActivity;

import java.util.List;

public class MovieRentalDialogFragment5thStep extends BaseMovieRentalDialogFragment {

  public static MovieRentalDialogFragment5thStep build(MovieInfo movieInfo) {
    MovieRentalDialogFragment5thStep movieRentalDialogFragment5thStep =
        new MovieRentalDialogFragment5thStep();
    Bundle argsBundle = new Bundle();
    argsBundle.putSerializable("movie", movieInfo);
    movieRentalDialogFragment5thStep.setArguments(argsBundle);
    return movieRentalDialogFragment5thStep;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set as soon as the screen is created, so the result is 1 whichever button is chosen, and
    // also if the user leaves without choosing.
    getActivity().setResult(1);
  }

  @NonNull
  @Override
  public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
    // Same truncating division as the earlier steps: 2880 minutes gives 48.
    int minutes = mMovie.getRentalPeriodMinutes() / 60;
    return new GuidanceStylist.Guidance(getString(R.string.movie_rental_success),
        getResources()
            .getQuantityString(
                R.plurals.movie_rental_successful,
                minutes, mMovie.getTitle(), minutes),
        null, getMovieRentalActivity().getMovieCoverDrawable()
    );
  }

  @Override
  public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
    actions.add(
        new GuidedAction.Builder(getActivity())
            .id(0L)
            .title(R.string.play_movie_now)
            .hasNext(true)
            .build()
    );
    actions.add(
        new GuidedAction.Builder(getActivity())
            .id(1L)
            .title(R.string.play_movie_later)
            .hasNext(true)
            .build()
    );
  }

  @Override
  public void onGuidedActionClicked(GuidedAction action) {
    // Play now starts the player before closing the flow; any other row, here only id 1, just
    // closes it.
    if (action.getId() == 0L) {
      // The player in the build takes its screen arguments (the rented movie; it resumes from the progress).
      startActivity(PlayerActivity.Launcher.createIntent(getActivity(), mMovie.getId(), AssetType.RENTAL_MOVIE_ASSET));
      finishGuidedStepSupportFragments();
    } else {
      finishGuidedStepSupportFragments();
    }
  }
}
