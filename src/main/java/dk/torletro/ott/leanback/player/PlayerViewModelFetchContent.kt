package dk.torletro.ott.leanback.player

import dk.soltanex.asset.model.data.Asset.MovieAsset
import dk.soltanex.asset.model.data.Asset.ProgramAsset
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.mediaplayer.ErrorType
import dk.torletro.ott.leanback.core.usecase.FetchAssetUseCase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.CrashReporter2
import unnamed.PlayerContent
import unnamed.PlayerError
import unnamed.isArchiveProgramAsset
import unnamed.isFutureProgramAsset
import unnamed.isLiveProgramAsset
import unnamed.isRecordingAsset
import unnamed.isRentalMovieAsset
import unnamed.outputType

/**
 * Fetches the asset, publishes it, decides access, then starts playback, opens the rental stream
 * or shows an access error.
 */
internal suspend fun PlayerViewModel.fetchContentBody() {
  val assetId = screenArgs.assetId
  val fetchAssetUseCase = channelUseCase.execute(
    FetchAssetUseCase.Params(
      assetId = assetId,
      assetType = screenArgs.assetType
    )
  )
  fetchAssetUseCase.fold(
    onSuccess = {
      asset = it
      startOverEnabled = screenArgs.isStartOver
      assetType = when {
        // Live and rental checks on the fetched asset override the type from screenArgs.
        it.isLiveProgramAsset() -> AssetType.LIVE_PROGRAM_ASSET
        it.isRentalMovieAsset() -> AssetType.RENTAL_MOVIE_ASSET
        else -> screenArgs.assetType
      }
      contentState.value = PlayerContent(it, assetType, screenArgs.relatedContent, startOverEnabled)

      //check if user has permission to view
      val hasAccess = isLiveAsset || run {
        // Only reached for non-live assets, because isLiveAsset short-circuits the run block.
        val userInfo = userInfoRepository.getUserInfo()

        when {
          it.isRentalMovieAsset() -> (it as MovieAsset).rentalInfo.isAvailable

          // A null user info grants access to a live program.
          it.isLiveProgramAsset() -> userInfo == null || userInfo.isChannelStreamable(it.channelId)

          it.isArchiveProgramAsset() || it.isRecordingAsset() -> {
            // The 'Z' is a literal, so the UTC zone must be set explicitly or times parse in
            // device time.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val startTime = (it as ProgramAsset).let { program ->
              when {
                program.isRecordingAsset() -> {
                  // Takes the entry whose id matches the asset; no match yields a null start time.
                  program.recordings?.find { episode -> episode.id == program.id }?.startTime
                }

                program.isArchiveProgramAsset() -> {
                  program.archived?.find { episode -> episode.id == program.id }?.startTime
                }

                program.isFutureProgramAsset() -> {
                  program.future?.find { episode -> episode.id == program.id }?.startTime
                }

                program.isLiveProgramAsset() -> {
                  program.liveEpisode?.startTime
                }

                else -> {
                  null
                }
              }
            }
            // A missing or unparsable time counts as now
            val date = try {
              // A parse failure falls back to the current time instead of failing the fetch.
              startTime?.let { time -> sdf.parse(time) } ?: Date()
            } catch (e: Exception) {
              Date()
            }
            !date.before(Date())
          }

          else -> !it.isFutureProgramAsset()
        }
      }

      if (hasAccess) {
        updateContentJob = updateContent(
          it,
          assetType,
          false
        )
      } else if (it.isRentalMovieAsset()) {
        // A rental without access goes to the stream flow, not to an error.
        emitNavigation(
          StreamCommand.StartStream(
            productId = it.id,
            productType = it.outputType()
          )
        )
      } else {
        showError(
          PlayerError(
            type = ErrorType.CONTENT_ACCESS,
            message = "No access to content",
            userMessageRes = dk.soltanex.epg.api.torletro.R.string.PlaybackNoAccessError
          )
        )
      }

      if (!isLiveAsset) contentDescription.value = it
    },
    onFailure = {
      CrashReporter2.e(it, "Fetching content failed!")
      showError(
        PlayerError(
          type = ErrorType.FETCH_CONTENT,
          message = it.message ?: "",
          userMessage = exceptionDelegate.resources.getString(dk.soltanex.epg.api.torletro.R.string.PlaybackGenericError)
        )
      )
    }
  )
}
