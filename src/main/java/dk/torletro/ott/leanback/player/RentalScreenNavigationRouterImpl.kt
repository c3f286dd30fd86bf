package dk.torletro.ott.leanback.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.torletro.ott.leanback.synopsis.rent_screen.MovieRentalActivity
import dk.torletro.ott.leanback.ui.InfoDialogFragment
import unnamed.AssetRepository
import unnamed.FeatureStore
import unnamed.FragmentLauncher
import unnamed.ReferenceObserver

class RentalScreenNavigationRouterImpl(
    private val features: FeatureStore,
    private val metadataRepository: AssetRepository,
) : FragmentLauncher {
  override suspend fun navigateToRentalScreen(
      context: Context,
      fragmentManager: FragmentManager,
      vectorResultLauncher: ReferenceObserver,
      assetId: String,
      title: String,
      message: String,
  ) {
    // Runs before the feature check, so a failed fetch or a non-movie asset throws and neither the
    // rental screen nor the dialog appears.
    val asset =
        metadataRepository.fetchAsset(
            assetId,
            AssetType.RENTAL_MOVIE_ASSET,
        ).getOrThrow() as Asset.MovieAsset
    if (features.isEnabled(CommonFeatureConfig.MovieRentals)) {
      // With rentals enabled, the rental screen receives the whole movie asset under the "movie"
      // extra.
      vectorResultLauncher.launch(
          Intent(context, MovieRentalActivity::class.java).apply {
            putExtra("movie", asset)
          }
      )
    } else {
      // When y is null nothing is shown.
      fragmentManager.y?.let { position ->
        val args =
            InfoDialogFragment.ScreenArgs(
                title = title,
                message = message,
            )
        InfoDialogFragment()
            .apply {
              // The args are stored under the ScreenArgs class name as the key.
              q0(Bundle().apply { putParcelable(InfoDialogFragment.ScreenArgs::class.java.name, args) })
            }
            .w0(fragmentManager, position.w)
      }
    }
  }
}
