package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager

interface FragmentLauncher {
    /**
     * Opens the rental screen for the movie, or tells with an info dialog that renting is not
     * available.
     */
    suspend fun rentMovie(
        context: Context,
        fragmentManager: FragmentManager,
        launcher: ActivityResultLauncher<Intent>,
        assetId: String,
        rentalSuccessTitle: String,
        rentalFailedTitle: String
    )
}
