/*
 * One callback class whose behaviour is chosen by id. Case 0 stores or clears a progress entry
 * under a key in a ProgressRepository's map. Any other id uses a bitmap as the movie rental
 * screen's background and, on a first creation only, shows a rental fragment for a movie. The
 * three constructor values are untyped and are cast in each branch, so the creator must pass them
 * in the order that branch expects.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import dk.soltanex.asset.model.data.Asset;
import dk.soltanex.progress.ProgressRepository;
import dk.torletro.ott.leanback.synopsis.rent_screen.MovieRentalActivity;

import java.io.Serializable;
import java.util.Map;

public final class ContextualCallback implements Callback1 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Serializable third;

    public ContextualCallback(Object first, Object second, Serializable third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        Serializable third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.id) {
            case 0: {
                ContentProgressModel progress = (ContentProgressModel) first;
                ProgressRepository repository = (ProgressRepository) second;
                String key = (String) third;
                // Repository and key must be non-null, but a null progress is allowed and means
                // removal.
                ParameterChecks.requireNotNull("this$0", repository);
                ParameterChecks.requireNotNull("$key", key);
                Map progressByKey = repository.progressByKey;
                // A null progress removes the key instead of storing null, so this path never puts
                // a null value in the map.
                if (progress != null) {
                    progressByKey.put(key, progress);
                } else {
                    progressByKey.remove(key);
                }
                return UnitResult.INSTANCE;
            }
            default: {
                MovieRentalActivity movieRentalActivity = (MovieRentalActivity) first;
                Bundle bundle = (Bundle) second;
                Asset.MovieAsset asset = (Asset.MovieAsset) third;
                Bitmap bitmap = (Bitmap) obj;
                // The drawable is kept in a static field shared by the class, and it is set even
                // when the activity is being recreated.
                MovieRentalActivity.backgroundDrawable = new BitmapDrawable(movieRentalActivity.getResources(), bitmap);
                // Only add the fragment on a fresh start, not after recreation
                if (bundle == null) {
                    MovieRentalFragment fragment = new MovieRentalFragment();
                    Bundle arguments = new Bundle();
                    // The fragment receives the movie through its arguments under the key "movie".
                    arguments.putSerializable("movie", asset);
                    fragment.q0(arguments);
                    androidx.leanback.app.a.t0(movieRentalActivity, fragment);
                }
                return null;
            }
        }
    }
}
