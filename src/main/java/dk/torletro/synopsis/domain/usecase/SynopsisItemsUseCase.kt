package dk.torletro.synopsis.domain.usecase

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.Asset.MovieAsset
import dk.soltanex.asset.model.data.Asset.ProgramAsset
import dk.soltanex.asset.model.data.Asset.SeriesAsset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.asset.model.data.StreamableContent
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.favorite.domain.FavoriteRepository
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.progress.api.models.ContentProgressOdpImpl
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import dk.torletro.synopsis.SynopsisAction.CancelReminder
import dk.torletro.synopsis.SynopsisAction.DeleteRecording
import dk.torletro.synopsis.SynopsisAction.DeleteSeriesRecording
import dk.torletro.synopsis.SynopsisAction.Favorite
import dk.torletro.synopsis.SynopsisAction.LoadViewState
import dk.torletro.synopsis.SynopsisAction.LockRecording
import dk.torletro.synopsis.SynopsisAction.Play
import dk.torletro.synopsis.SynopsisAction.PlayTrailer
import dk.torletro.synopsis.SynopsisAction.RecordProgram
import dk.torletro.synopsis.SynopsisAction.RecordProgramSeries
import dk.torletro.synopsis.SynopsisAction.Rent
import dk.torletro.synopsis.SynopsisAction.SetReminder
import dk.torletro.synopsis.SynopsisAction.StartOver
import dk.torletro.synopsis.SynopsisAction.StopRecording
import dk.torletro.synopsis.SynopsisAction.StopSeriesRecording
import dk.torletro.synopsis.SynopsisAction.ButtonsAction.SynopsisButtons
import dk.torletro.synopsis.SynopsisAction2.Load
import dk.torletro.synopsis.SynopsisAction2.UpdateActionButtons
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.canPlayRecording
import unnamed.hasMultipleRecordings
import unnamed.ContentProgressModel
import unnamed.PlaybackStatus as PlaybackProgress
import unnamed.ProgressCalculator
import unnamed.RecordingInfo
import unnamed.RecordingRepository3
import unnamed.ReminderRepository
import unnamed.ReminderState
import unnamed.UpcomingProgramInfo
import unnamed.UserInfoProvider
import unnamed.addStatusItem

/**
 * Builds the ordered list of synopsis entries for an asset by dispatching on its subtype; action
 * objects and status entries share one List<Any>, and the order in which they are added is the
 * order returned.
 */
class SynopsisItemsUseCase(
    dispatcher: CoroutineDispatcher,
    private val progressRepository: ProgressRepository,
    private val favoriteRepository: FavoriteRepository,
    private val npvrRepository: RecordingRepository3,
    private val reminderRepository: ReminderRepository,
    private val progressCalculator: ProgressCalculator,
    private val userInfoRepository: UserInfoProvider
) : UseCaseCoroutineAgnostic<SynopsisItemsUseCase.Params, List<Any>>(dispatcher) {

    /**
     * assetType is passed on to most actions unchanged, but the program builder overrides it for
     * live programs and in its recording section.
     */
    data class Params(val asset: Asset, val assetType: AssetType)

    /**
     * runCatching turns any exception from a builder into a failed Result rather than letting it
     * propagate, for example a non-numeric id on an upcoming program or an error from a
     * repository.
     */
    override suspend fun execute(params: Params): Result<List<Any>> = runCatching {
        val asset = params.asset
        /**
         * Any asset that is not a program, movie or series gives an empty successful list.
         */
        when (asset) {
            is ProgramAsset -> buildProgramItemList(asset, params.assetType)
            is MovieAsset -> buildMovieItemsList(asset, params.assetType)
            is SeriesAsset -> buildSeriesItemsList(asset, params.assetType)
            else -> listOf()
        }
    }

    private suspend fun buildMovieItemsList(asset: MovieAsset, assetType: AssetType): List<Any> {
        val items: ArrayList<Any> = ArrayList()
        // When no progress is stored, a new progress object for the asset id stands in, and its
        // percentage drives the resume flag and the start-over check below.
        val progress: ContentProgressModel = progressRepository.findProgress(asset.id) ?: ContentProgressOdpImpl(asset.id, "")
        // The same UpdateActionButtons instance goes to every action in this list that takes one.
        val actionButtonAction: UpdateActionButtons = UpdateActionButtons(SynopsisButtons(asset, assetType))
        // There are three rental cases. An unrented free movie gets a subscription-required
        // status. An unrented movie with a positive price gets Rent, with the price as text (49
        // becomes "49"). Anything else gets Play, which means a rented movie or an unrented one
        // with a negative price.
        if (!asset.rentalInfo.isRented && asset.rentalInfo.price == 0) {
            items.addStatusItem(StreamableContent.REQUIRED_SUBSCRIPTION, R.string.SynopsisRequiredSubscriptionTitle)
        } else if (!asset.rentalInfo.isRented && asset.rentalInfo.price > 0) {
            items.add(Rent(asset.id, asset.rentalInfo.price.toString()))
        } else {
            // The MovieSource flag is true only when percentage is above zero, so 0 starts from
            // the beginning and any positive value resumes.
            items.add(Play(asset.id, asset.title, null, assetType, PlaybackProgress.MovieSource(progress.percentage > 0)))
            val allowedChannels = userInfoRepository.getUserInfo()?.allowedChannels
            // The not-streamable status is added only when user info is missing or has no allowed
            // channels and the movie is not rented. A rented movie gets only Play here.
            if (allowedChannels.isNullOrEmpty() && !asset.rentalInfo.isRented) {
                items.addStatusItem(StreamableContent.NOT_STREAMABLE, R.string.SynopsisNotStreamableTitle)
            }
        }
        // Both conditions are needed: a rented movie with no progress, or an unrented one with
        // progress, gets no StartOver.
        if ((progress.percentage > 0) && asset.rentalInfo.isRented) {
            items.add(StartOver(asset.id, asset.title, null, assetType))
        }
        // The last argument is the negation of the current favourite state, taken from the first
        // emission of the favourite stream, so an asset that is already a favourite passes false.
        items.add(Favorite(
            asset.id,
            asset.title,
            assetType,
            actionButtonAction,
            (favoriteRepository.isFavorite(asset.id).blockingFirst() as Boolean).not()
        ))
        val trailer = asset.trailer
        if (trailer != null) {
            items.add(
                PlayTrailer(
                    asset.id,
                    asset.title,
                    asset.subheader,
                    asset.image.url,
                    trailer
                )
            )
        }
        return items
    }

    /**
     * Entries are added in a fixed order: the primary action chosen by live status, then start
     * over, favourite, recording actions for logged-in nPVR users, and the streamability status
     * last.
     */
    private suspend fun buildProgramItemList(asset: ProgramAsset, assetType: AssetType): List<Any> {
        val items: ArrayList<Any> = ArrayList()
        val progress: ContentProgressModel = progressRepository.findProgress(asset.id) ?: ContentProgressOdpImpl(asset.id, "")
        val actionButtonAction: UpdateActionButtons = UpdateActionButtons(SynopsisButtons(asset, assetType))
        // The when covers all four live states, and each adds exactly one primary action: a
        // reminder toggle for upcoming programs and Play for the others.
        when (asset.liveStatus) {
            LiveStatus.UPCOMING -> {
                // Throws if the id is not numeric
                asset.id.toInt()
                // The reminder lookup is read as a Boolean. True means a reminder exists, so
                // CancelReminder is offered instead of SetReminder.
                if (reminderRepository.getRemindersAsync(asset.id).blockingGet() as Boolean) {
                    items.add(CancelReminder(asset.id, actionButtonAction))
                } else {
                    // The reminder info takes both the end's time value and the end object itself,
                    // along with the numeric id checked above.
                    items.add(
                        SetReminder(
                            UpcomingProgramInfo(
                                asset.channelId,
                                asset.duration.end.time,
                                asset.id.toInt(),
                                asset.duration.end,
                                asset.title,
                                asset.seriesChannelId,
                                asset.image.url,
                                asset.channelName,
                                asset.channelLogoUrl
                            ),
                            actionButtonAction
                        )
                    )
                }
            }
            // Live playback uses the channel id and always uses LIVE_PROGRAM_ASSET, whatever type
            // the caller passed.
            LiveStatus.LIVE -> {
                items.add(
                    Play(
                        asset.id,
                        asset.title,
                        asset.channelId.toString(),
                        AssetType.LIVE_PROGRAM_ASSET,
                        PlaybackProgress.LiveTvSource
                    )
                )
            }
            // PAST and UNKNOWN build identical Play actions, with the TvEpisodeSource resume flag
            // set when percentage is above zero.
            LiveStatus.PAST -> {
                items.add(
                    Play(
                        asset.id,
                        asset.title,
                        asset.channelId.toString(),
                        assetType,
                        PlaybackProgress.TvEpisodeSource(progress.percentage > 0)
                    )
                )
            }
            LiveStatus.UNKNOWN -> {
                items.add(
                    Play(
                        asset.id,
                        asset.title,
                        asset.channelId.toString(),
                        assetType,
                        PlaybackProgress.TvEpisodeSource(progress.percentage > 0)
                    )
                )
            }
        }
        // For a live program, StartOver is offered whenever canStartOver is true. For any other
        // state it also needs progress, so a past program at 0 percent gets none.
        if (canStartOver(asset)) {
            if (isPlayingLiveStream(asset)) {
                items.add(StartOver(asset.id, asset.title, asset.channelId.toString(), AssetType.LIVE_PROGRAM_ASSET))
            } else {
                if(progress.percentage > 0) {
                    items.add(StartOver(asset.id, asset.title, asset.channelId.toString(), assetType))
                }
            }
        }
        // A favourite is offered only when the episode total is non-null and nonzero. Its id
        // prefers seriesChannelId, so the favourite targets the series when one exists.
        if ((asset.totalOfLiveAndArchiveEpisodes != null) && (asset.totalOfLiveAndArchiveEpisodes != 0)) {
            val id: String = asset.seriesChannelId ?: asset.id
            items.add(Favorite(id, asset.title, assetType, actionButtonAction, (favoriteRepository.isFavorite(id).blockingFirst() as Boolean).not()))
        }
        // The whole recording section runs only for logged-in users whose user info reports nPVR.
        if (userInfoRepository.isLoggedIn() && (userInfoRepository.getUserInfo()?.hasNpvr() == true)) {
            var recordingSatus: RecordingInfo? = null
            // A RuntimeException from the lookup leaves recordingSatus null, which sends control
            // to the not-recorded branch below.
            try {
                recordingSatus = (npvrRepository.getRecordingAsync(asset.id).blockingGet() as RecordingInfo)
            } catch (e: RuntimeException) { }

            // Both series lookups pass seriesChannelId through toString(), so a null id becomes
            // the text "null".
            val isRecorded = npvrRepository.recordingRemoteSource.fetchSeriesRecordings(asset.seriesChannelId.toString()).blockingGet() as Boolean
            val seriesRecordingSatus = npvrRepository.getSeriesRecordingsAsync(asset.id, asset.seriesChannelId.toString()).blockingGet() as ReminderState

            // Live programs are reloaded by channel id and all others by program id, matching the
            // id used by the live Play action.
            val itemId = if (asset.liveStatus == LiveStatus.LIVE) asset.channelId.toString() else asset.id
            // The parameter is shadowed so the reload action uses LIVE_PROGRAM_ASSET for live,
            // PROGRAM_ASSET for upcoming, and the passed type otherwise.
            var assetType: AssetType = assetType
            when (asset.liveStatus) {
                LiveStatus.LIVE     -> { assetType = AssetType.LIVE_PROGRAM_ASSET }
                LiveStatus.UPCOMING -> { assetType = AssetType.PROGRAM_ASSET }
                else -> {}
            }
            val loadAction = LoadViewState(itemId, assetType)
            val loadViewStateAction = Load(loadAction)
            // When a recording exists, several independent checks can each add an action, so stop,
            // record-series, delete and lock entries may appear together.
            if (recordingSatus != null) {
                val seriesId = asset.seriesChannelId
                if (isRecorded && (seriesId != null)) {
                    items.add(StopSeriesRecording(seriesId, asset.title, loadViewStateAction))
                }

                // Stop is offered only while the recording is in progress or scheduled.
                if (recordingSatus.status == RecordingStatus.RECORDING ||
                    recordingSatus.status == RecordingStatus.SCHEDULED) {
                    items.add(StopRecording(asset.id, asset.title, loadViewStateAction))
                }

                // The series action needs canPlayRecording(isRecorded) to hold and a series id to
                // exist. A missing seriesName becomes an empty string.
                if (asset.canPlayRecording(isRecorded))  {
                    val seriesId = asset.seriesChannelId
                    if(seriesId != null) {
                        items.add(RecordProgramSeries(
                            seriesId, asset.seriesName ?: "", loadViewStateAction
                        ))
                    }
                }

                // Delete needs a finished recording, either GENERATED or RECORDED, and a series
                // recording state other than Unset.
                if ((recordingSatus.status == RecordingStatus.GENERATED || recordingSatus.status == RecordingStatus.RECORDED)
                    && seriesRecordingSatus != ReminderState.Unset) {
                    items.add(DeleteRecording(asset.id, asset.title, recordingSatus.recordId, actionButtonAction))
                }

                if (asset.hasMultipleRecordings()) {
                    val seriesChannelId = asset.seriesChannelId
                    if(seriesChannelId != null) {
                        items.add(DeleteSeriesRecording(seriesChannelId, asset.title, actionButtonAction))
                    }
                }

                // A recording marked toKeep gets LockRecording with false. Otherwise getAction
                // decides and may return nothing.
                if (recordingSatus.toKeep) {
                    items.add(LockRecording(asset.id, asset.title, false, actionButtonAction))
                } else {
                    val async: LockRecording? = getAction(asset, recordingSatus, actionButtonAction)
                    if (async != null) {
                        items.add(async)
                    }
                }
            } else {
                // With no recording found, RecordProgram is offered only for live or upcoming
                // programs that are not already covered by a series recording.
                if ((asset.liveStatus != LiveStatus.PAST) && (asset.liveStatus != LiveStatus.UNKNOWN) && isRecorded.not()) {
                    items.add(RecordProgram(asset.id, asset.title, loadViewStateAction))
                }
                if (isRecorded) {
                    val seriesChannelId = asset.seriesChannelId
                    if (!(seriesChannelId == null)) {
                        items.add(StopSeriesRecording(seriesChannelId, asset.title, loadViewStateAction))
                    }
                }

                if (asset.canPlayRecording(isRecorded)) {
                    val seriesChannelId = asset.seriesChannelId
                    if(seriesChannelId != null) {
                        items.add(RecordProgramSeries(seriesChannelId, asset.seriesName ?: "", loadViewStateAction))
                    }
                }

                if (asset.hasMultipleRecordings()) {
                    val seriesChannelId = asset.seriesChannelId
                    if (seriesChannelId != null) {
                        items.add(DeleteSeriesRecording(seriesChannelId, asset.title, actionButtonAction))
                    }
                }
            }
        }
        // A NOT_IN_ARCHIVE asset gets its own title. Any other non-streamable value reuses the
        // not-streamable title but keeps its actual value. Streamable assets are then checked
        // against the user's channels.
        if(asset.streamableContent == StreamableContent.NOT_IN_ARCHIVE) {
            items.addStatusItem(asset.streamableContent, R.string.SynopsisNotInArchiveTitle)
        } else if(asset.streamableContent != StreamableContent.STREAMABLE) {
            items.addStatusItem(asset.streamableContent, R.string.SynopsisNotStreamableTitle)
        } else {
            val allowedChannels = userInfoRepository.getUserInfo()?.allowedChannels
            if (allowedChannels.isNullOrEmpty()) {
                items.addStatusItem(StreamableContent.NOT_STREAMABLE, R.string.SynopsisNotStreamableTitle)
            } else {
                // Only a live program whose channel is not enabled for the user gets the
                // channel-not-in-subscription status; past and upcoming programs skip this check.
                if (asset.liveStatus == LiveStatus.LIVE && userInfoRepository.isEnabled(asset.channelId) == false) {
                    items.addStatusItem(StreamableContent.REQUIRED_SUBSCRIPTION, R.string.GlobalChannelNotInSubscriptionShort)
                }
            }

        }
        return items
    }


    /**
     * The progress calculator picks the episode to play and its progress, and these drive the Play
     * and StartOver entries.
     */
    private suspend fun buildSeriesItemsList(asset: SeriesAsset, assetType: AssetType): List<Any> {
        val items = ArrayList<Any>()
        val pair: Pair<Asset.Episode?, ContentProgressModel> = progressCalculator.calculate(asset)
        val contentProgress: ContentProgressModel = pair.second
        val episode: Asset.Episode? = pair.first
        val episodeId: String = episode?.id ?: ""
        val actionButtonAction: UpdateActionButtons = UpdateActionButtons(SynopsisButtons(asset, assetType))
        // When no episode is found the id is empty and Play is skipped. StartOver below depends
        // only on percentage and uses episodeId as it is.
        if (episodeId.length > 0) {
            items.add(
                Play(
                    episodeId, asset.title, null, assetType, PlaybackProgress.SeriesSource(
                    contentProgress.percentage > 0
                )
                )
            )
        }
        if (contentProgress.percentage > 0) {
            items.add(StartOver(episodeId, asset.title, null, assetType))
        }
        items.add(Favorite(
            asset.id,
            asset.title,
            assetType,
            actionButtonAction,
            (favoriteRepository.isFavorite(asset.id).blockingFirst() as Boolean).not()
        ))
        val trailer = asset.trailer
        if (trailer != null) {
            // The trailer image comes from the series artwork's cover image, which is null when
            // there is no artwork.
            items.add(PlayTrailer(
                asset.id,
                asset.title,
                asset.subheader,
                asset.artwork?.greatestCoverImage,
                trailer
            ))
        }
        val allowedChannels = userInfoRepository.getUserInfo()?.allowedChannels
        // The not-streamable status is added when user info is missing or lists no allowed
        // channels, the same rule as for programs but without a rental exception.
        if (allowedChannels.isNullOrEmpty()) {
            items.addStatusItem(StreamableContent.NOT_STREAMABLE, R.string.SynopsisNotStreamableTitle)
        }
        return items;

    }

    private suspend fun isPlayingLiveStream(asset: ProgramAsset): Boolean {
        return asset.liveStatus == LiveStatus.LIVE
    }

    private suspend fun canStartOver(asset: ProgramAsset): Boolean {
        return asset.canStartOver
    }

    /**
     * Returns a lock action with true for any status except SCHEDULED, and null for SCHEDULED so
     * the caller adds nothing. For example, a RECORDED recording yields LockRecording(id, title,
     * true, buttons).
     */
    private fun getAction(assets: ProgramAsset, recordingSatus: RecordingInfo, actionButtonAction: UpdateActionButtons): LockRecording? {
        var action: LockRecording? = null
        if (recordingSatus.status != RecordingStatus.SCHEDULED) {
            action = LockRecording(assets.id, assets.title, true, actionButtonAction)
        }
        return action
    }
}
