/*
 * Loads the asset named by the screen arguments, decides whether the user may play it, and then
 * starts playback, sends a stream command, or shows an error. The fetched asset and the derived
 * asset type are stored on the view model and pushed to currentAsset before the access check, so
 * they are set even when playback is refused.
 */
package dk.torletro.ott.leanback.player

import dk.soltanex.asset.model.data.Asset.MovieAsset
import dk.soltanex.asset.model.data.Asset.ProgramAsset
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.mediaplayer.ErrorType
import dk.torletro.ott.leanback.core.usecase.FetchContentUseCase
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.CrashReporter2
import unnamed.PlayerMessage
import unnamed.isArchiveProgramAsset
import unnamed.isFutureProgramAsset
import unnamed.isChannel
import unnamed.isRecording
import unnamed.isRentalMovieAsset
import unnamed.toOutputType

internal suspend fun PlayerViewModel.fetchContentBody() {
  val assetId = screenArgs.assetId
  val fetchAssetUseCase = channelUseCase.execute(
    FetchContentUseCase.Params(
      assetId = assetId,
      assetType = screenArgs.assetType
    )
  )
  // The result is folded once: success runs the access check below, and failure is reported and
  // shown as a generic fetch error with the exception message or an empty name.
  fetchAssetUseCase.fold(
    onSuccess = {
      asset = it
      startOverEnabled = screenArgs.isStartOver
      assetType = when {
        // Channels are treated as live programs and rental movies as rentals, overriding the type
        // passed in the screen args; any other asset keeps the requested type.
        it.isChannel -> AssetType.LIVE_PROGRAM_ASSET
        it.isRentalMovieAsset() -> AssetType.RENTAL_MOVIE_ASSET
        else -> screenArgs.assetType
      }
      currentAsset.update(it)

      //check if user has permission to view
      val hasAccess = isLiveAsset() || run {
        // isLiveAsset() short-circuits the check, so user info is read only for assets that are
        // not live.
        val userInfo = profileRepository.getUserInfo()

        when {
          // The cast holds because isRentalMovieAsset() matched; access then depends only on the
          // rented flag.
          it.isRentalMovieAsset() -> (it as MovieAsset).rentalInfo.isRented

          // With no user info a channel is allowed; otherwise the user's channel streaming rights
          // decide.
          it.isChannel -> userInfo == null || userInfo.isChannelStreamable(it.channelId)

          it.isArchiveProgramAsset() || it.isRecording -> {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            // The pattern treats Z as a literal character, so the zone is set to UTC explicitly
            // for the parsed time to be read as UTC.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val expires = (it as ProgramAsset).let { program ->
              when {
                // Recordings are checked before archive, so an asset that is both takes its expiry
                // from the recordings list.
                program.isRecording -> {
                  // Takes the entry whose id matches the asset; no match yields a null expiry.
                  program.recordings?.find { episode -> episode.programId == program.id }?.expires
                }

                program.isArchiveProgramAsset() -> {
                  program.archived?.find { episode -> episode.programId == program.id }?.expires
                }

                program.isFutureProgramAsset() -> {
                  program.future?.find { episode -> episode.programId == program.id }?.expires
                }

                program.isChannel -> {
                  program.liveEpisode?.expires
                }

                else -> {
                  null
                }
              }
            }
            // A missing or unparsable time counts as now
            val date = try {
              expires?.let { time -> sdf.parse(time) } ?: Date()
            } catch (e: Exception) {
              Date()
            }
            // Access holds while the expiry is not earlier than the current time; an expiry an
            // hour ahead allows playback, one an hour past refuses it.
            !date.before(Date())
          }

          else -> !it.isFutureProgramAsset()
        }
      }

      if (hasAccess) {
        // The loading coroutine is kept in updateContentJob and receives the asset type and
        // start-over flag set above.
        updateContentJob = viewModelScope.launch {
          loadContent(it, assetType, startOverEnabled, resumePosition)
        }
      } else if (it.isRentalMovieAsset()) {
        // A rental movie that is not rented is not treated as an error: a StartStream command
        // keyed by the asset id and its output type is emitted instead.
        emitNavigation(
          StreamCommand.StartStream(
            productId = it.id,
            productType = it.toOutputType()
          )
        )
      } else {
        // Any other refusal, such as a future program or an expired archive item, shows a
        // content-access error with a localized description.
        showError(
          PlayerMessage(
            type = ErrorType.CONTENT_ACCESS,
            errorName = "No access to content",
            description = exceptionDelegate.resources.getString(dk.soltanex.epg.api.torletro.R.string.PlaybackNoAccessError)
          )
        )
      }
    },
    onFailure = {
      CrashReporter2.e(it, "Fetching content failed!")
      showError(
        PlayerMessage(
          type = ErrorType.FETCH_CONTENT,
          errorName = it.message ?: "",
          description = exceptionDelegate.resources.getString(dk.soltanex.epg.api.torletro.R.string.PlaybackGenericError)
        )
      )
    }
  )
}
