/*
 * Handles a rental request. It first fetches the asset as a rental movie. Then it either opens the
 * rental activity through the caller's result launcher, or, when movie rentals are disabled, shows
 * an info dialog. Both fetches suspend, so rentMovie must run inside a coroutine.
 */
package dk.torletro.ott.leanback.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.synopsis.rent_screen.MovieRentalActivity
import dk.torletro.ott.leanback.ui.InfoDialogFragment
import unnamed.AssetRepository
import unnamed.FeatureStore
import unnamed.FragmentLauncher
import retrofit2.await

class RentalScreenNavigationRouterImpl(
    private val features: FeatureStore,
    private val metadataRepository: AssetRepository,
) : FragmentLauncher {
  override suspend fun rentMovie(
      context: Context,
      fragmentManager: FragmentManager,
      launcher: ActivityResultLauncher<Intent>,
      assetId: String,
      rentalSuccessTitle: String,
      rentalFailedTitle: String,
  ) {
    // A failed fetch rethrows from getOrThrow, and a non-movie result throws ClassCastException at
    // the cast, before any screen is shown.
    val asset =
        metadataRepository.fetchAsset(
            assetId,
            AssetType.RENTAL_MOVIE_ASSET,
        ).getOrThrow() as Asset.MovieAsset
    if (features.isEnabled(CommonFeatureConfig.MovieRentals)) {
      // The MovieInfo is awaited before launch, so the activity starts only after the ODP call
      // returns; a failed call propagates out of rentMovie.
      launcher.launch(
          Intent(context, MovieRentalActivity::class.java).apply {
            // The rental steps read the movie as the ODP MovieInfo.
            putExtra("movie", OdpApi.getInstance(context).getMovieInfo(asset.id).await())
          }
      )
    } else {
      // With no primary navigation fragment nothing is shown; the dialog goes into its container.
      fragmentManager.primaryNavigationFragment?.let { current ->
        val args =
            InfoDialogFragment.ScreenArgs(
                header = rentalSuccessTitle,
                description = rentalFailedTitle,
            )
        InfoDialogFragment()
            .apply {
              // The dialog arguments are stored under the ScreenArgs class name as the bundle key.
              arguments = Bundle().apply { putParcelable(InfoDialogFragment.ScreenArgs::class.java.name, args) }
            }
            .addToManager(fragmentManager, current.id)
      }
    }
  }
}
