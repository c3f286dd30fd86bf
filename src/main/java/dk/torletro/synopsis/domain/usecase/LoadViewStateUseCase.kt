/*
 * Turns a load or redraw request into a stream of hero view states for a synopsis screen. A Load
 * fetches the asset, either in full or with its past related section, and caches the asset, id,
 * type and mode in the lateinit fields. It then combines the asset and its synopsis actions into a
 * content state that carries a playback progress event flow. Redraw rebuilds that state from the
 * cached fields, so it relies on an earlier successful Load. Failures are sent to the crash
 * reporter and become an error state with a localized message.
 */
package dk.torletro.synopsis.domain.usecase

import android.content.res.Resources
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.SynopsisAction2
import dk.torletro.synopsis.SynopsisMode
import dk.torletro.tracking.core.PageViewTrackerEvent
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import unnamed.AssetRepository
import unnamed.ProgressInputData as Asset2
import unnamed.CrashReporter2
import unnamed.FlowUseCase
import unnamed.HeroViewState
import unnamed.Logger3
import unnamed.ProgressCalculator
import unnamed.RelatedSection
import unnamed.SynopsisMapperContract

class LoadViewStateUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val contentRepository: AssetRepository,
    private val actionsUseCase: SynopsisItemsUseCase,
    private val progressFlowUseCase: ContinuousUpdateProgressUseCase,
    private val renderingMapper: SynopsisMapperContract,
    private val episodeRepository: ProgressCalculator,
    private val resources: Resources,
    private val tracker: Logger3
) : FlowUseCase<LoadViewStateUseCase.Params, HeroViewState>(contentBingeProvider) {

    /**
     * These fields are written only on a successful fetch, and only then is the asset stored.
     * Redraw and the progress flow's mapping read them, and Kotlin throws
     * UninitializedPropertyAccessException if they are read before that.
     */
    lateinit var _assetId: String
    lateinit var _assetType: AssetType
    lateinit var _synopsisMode: SynopsisMode
    lateinit var _asset: Asset

    override fun execute(params: Params): Flow<HeroViewState> = flow {
        when (params) {
            is Params.Load -> {
                // Loading is emitted before the fetch suspends, so the collector can show progress
                // while the repository call runs.
                if (params.showLoadingProgress) {
                    emit(HeroViewState.Loading)
                }
                emit(loadViewState(params.assetId, params.assetType, params.synopsisMode))
            }
            is Params.Redraw -> emit(createRenderingViewState(_asset, _assetId, _assetType, _synopsisMode))
        }
    }

    private suspend fun loadViewState(assetId: String, assetType: AssetType, synopsisMode: SynopsisMode): HeroViewState {
        val assetResult = when (synopsisMode) {
            SynopsisMode.FULL -> contentRepository.fetchAsset(assetId, assetType)
            SynopsisMode.ARCHIVED_LIST -> contentRepository.fetchAssetWithOptions(assetId, assetType, RelatedSection.Past)
        }
        // The cache is written before the rendering state is built, so the lazily run progress
        // mapping later reads this asset's id and type.
        return assetResult.fold({
            val asset = it
            this._asset = asset
            this._assetId = assetId
            this._assetType = assetType
            this._synopsisMode = synopsisMode
            createRenderingViewState(asset, assetId, assetType, synopsisMode)
        }, {
            // A failed fetch is reported, but it is not rethrown; the flow still emits one Error
            // state carrying the id and type, which is enough to retry.
            CrashReporter2.report(Exception("Failed to load content - assetId = $assetId - assetType = $assetType", it))
            HeroViewState.Error(message = buildErrorMessage(it), assetId = assetId, assetType = assetType)
        })
    }

    suspend fun createRenderingViewState(asset: Asset, assetId: String, assetType: AssetType, synopsisMode: SynopsisMode): HeroViewState {
        // Any exception from the actions, the mapper, the progress flow setup or the tracker
        // becomes an Error state, and the page view is tracked only when every earlier step
        // succeeded.
        return try {
            val actions = loadSynopsisActions(asset, assetType)
            val viewData = renderingMapper.toViewModel(asset, assetType, actions)
            val updateProgressEventFlow = getUpdateProgressEventFlow(asset)

            tracker.track(PageViewTrackerEvent.PageNavigation(asset.title, PageViewTrackerEvent.PageType.Synopsis))
            HeroViewState.ContentViewState(viewData, updateProgressEventFlow)
        } catch (e: Exception) {
            CrashReporter2.report(Exception("Failed to create RenderingViewState - assetId = $assetId - assetType = $assetType", e))
            HeroViewState.Error(message = buildErrorMessage(e), assetId = assetId, assetType = assetType)
        }
    }

    private fun getUpdateProgressEventFlow(asset: Asset): Flow<SynopsisAction2> {
        // Durations come in different units per kind. A non-live program's 1800 seconds become
        // 1,800,000 ms, while a movie's 90 minutes become 5,400,000 ms. A live program passes its
        // start and end times instead.
        val progressFlowParams = when (asset) {
            is Asset.ProgramAsset -> {
                if (asset.liveStatus == LiveStatus.LIVE) {
                    Asset2.LiveAsset(
                        startTime = asset.duration.start.time,
                        endTime = asset.duration.end.time
                    )
                } else {
                    Asset2.VodAsset(
                        asset.id,
                        TimeUnit.SECONDS.toMillis(asset.duration.total.toLong())
                    )
                }
            }
            is Asset.MovieAsset -> Asset2.VodAsset(asset.id, TimeUnit.MINUTES.toMillis(asset.duration.toLong()))
            is Asset.SeriesAsset -> {
                // A series tracks its next episode, using a duration of 0 when that episode has
                // none. It also passes the ids of every episode across all seasons.
                val nextEpisode = episodeRepository.nextEpisode(asset).first
                if (nextEpisode != null) {
                    val episodes = asset.seasons.flatMap { it.episodes }
                    val episodeIds = episodes.map { it.id }.toSet()
                    Asset2.VodAsset(
                        nextEpisode.id,
                        TimeUnit.MINUTES.toMillis(nextEpisode.duration?.toLong() ?: 0),
                        episodeIds
                    )
                } else {
                    Asset2.VodAsset(asset.id, 0L)
                }
            }
            else -> Asset2.VodAsset(asset.id, 0L)
        }
        // Each progress event expands into up to two actions, and flattenConcat emits them in
        // order before the next event is handled.
        return (
            progressFlowUseCase(ContinuousUpdateProgressUseCase.Params(progressFlowParams))
                .map {
                    val events = mutableListOf<SynopsisAction2>()
                    // Ended is checked first, so an event that is both ended and started produces
                    // only the reload or load. A live program that ended triggers a fresh FULL
                    // load, and anything else that ended triggers a reload.
                    if (it.action.isEnded) {
                        if (it.action is SynopsisAction.PlaybackProgress.LiveAsset) {
                            events.add(SynopsisAction2.Load(SynopsisAction.LoadViewState(_assetId, _assetType, SynopsisMode.FULL, false)))
                        } else {
                            events.add(SynopsisAction2.Reload(SynopsisAction.ReloadViewState))
                        }
                    } else if (it.action.isStarted) {
                        // A start passes the event through and then asks for the action buttons to
                        // be rebuilt from the cached asset.
                        events.add(it)
                        events.add(SynopsisAction2.UpdateActionButtons(SynopsisAction.ButtonsAction.SynopsisButtons(_asset, _assetType)))
                    } else {
                        events.add(it)
                    }
                    events.asFlow()
                }).flattenConcat()
    }

    private suspend fun loadSynopsisActions(asset: Asset, assetType: AssetType): List<SynopsisAction> {
        val synopsisActionParams = SynopsisItemsUseCase.Params(asset, assetType)
        val actionsResult = actionsUseCase(synopsisActionParams)
        // A failed actions call is reported but not fatal, so the synopsis still renders with an
        // empty action list.
        return actionsResult.getOrElse {
            CrashReporter2.report(Exception("Failed to load actions - assetId = ${asset.id} - assetType = $assetType", it))
            listOf()
        }.filterIsInstance<SynopsisAction>()
    }

    /**
     * The result is the generic title, a newline, then the subtitle. A null message leaves an
     * empty subtitle, so only the title and newline remain.
     */
    private fun buildErrorMessage(throwable: Throwable): String {
        val title = resources.getString(R.string.GlobalGenericError)
        // Anything between the first '{' and the last '}' is removed from the message
        val subtitle = when {
            throwable.cause is IOException -> resources.getString(R.string.GlobalConnectionErrorSubtitle)
            // The regex's dot does not match line breaks, so removal happens within a line. For
            // example, "Bad {code:1} x" becomes "Bad  x".
            throwable.cause != null -> throwable.message?.replace("(?=\\{)(.*)(?<=\\})".toRegex(), "").orEmpty()
            else -> throwable.message?.replace("(?=\\{)(.*)(?<=\\})".toRegex(), "").orEmpty()
        }
        return title + "\n" + subtitle
    }

    /**
     * Load carries everything needed to fetch, while Redraw carries nothing and reuses the cached
     * fields.
     */
    sealed class Params {
        data class Load(
            val assetId: String,
            val assetType: AssetType,
            val synopsisMode: SynopsisMode,
            val showLoadingProgress: Boolean
        ) : Params()
        object Redraw : Params()
    }
}
