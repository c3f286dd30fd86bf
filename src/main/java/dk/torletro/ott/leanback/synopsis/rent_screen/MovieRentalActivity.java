package dk.torletro.ott.leanback.synopsis.rent_screen;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;

/**
 * Hosts the movie rental steps, starting with the payment method; the movie comes in the "movie"
 * extra and its cover through the static setter, since a Drawable can not go into an intent.
 */
public class MovieRentalActivity extends FragmentActivity {

    private static Drawable movieCoverDrawable;

    public static void setMovieCoverDrawable(Drawable drawable) {
        movieCoverDrawable = drawable;
    }

    public Drawable getMovieCoverDrawable() {
        return movieCoverDrawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MovieRentalDialogFragment1stStep firstStep = new MovieRentalDialogFragment1stStep();
            Bundle args = new Bundle();
            args.putSerializable("movie", getIntent().getSerializableExtra("movie"));
            firstStep.setArguments(args);
            GuidedStepSupportFragment.addAsRoot(this, firstStep, android.R.id.content);
        }
    }
}
