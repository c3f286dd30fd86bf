/*
 * Builds a title's list of synopsis actions and publishes it as view state through LiveData.
 * Loading and action handling run on the IO dispatcher under one job, which is cancelled in
 * onCleared. synopsisActions creates the LiveData that handleAction and post write to, so it must
 * be called before them. Subclasses supply favoriteType, favoriteId and isPlayable, and may add
 * actions or handle other ids. A chosen action is first shown as PROGRESS, then the list is
 * rebuilt and posted with that action's id and result.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dk.torletro.ott.leanback.core.model.SynopsisAction
import dk.torletro.ott.leanback.core.model.SynopsisAction.FAVORITE
import dk.torletro.ott.leanback.core.model.SynopsisAction.PLAY
import dk.torletro.ott.leanback.core.model.SynopsisAction.PROGRESS
import dk.torletro.ott.leanback.core.model.SynopsisAction.UNFAVORITE
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionResult.Failed
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionResult.NotSupported
import dk.torletro.ott.leanback.synopsis.viewmodels.SynopsisActionResult.Success
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository
import dk.torletro.ott.leanback.util.favorites.FavoriteType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class SynopsisActionsViewModel(private val favoriteRepository: FavoriteRepository) : ViewModel(), CoroutineScope {

    private lateinit var observable: MutableLiveData<SynopsisActionViewState>
    private val NO_ACTION = -1L
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    protected abstract val favoriteType: FavoriteType
    protected abstract val favoriteId: String

    fun synopsisActions(): LiveData<SynopsisActionViewState> {
        if (!::observable.isInitialized) {
            observable = MutableLiveData()
            reloadActions()
        }
        return observable
    }

    /**
     * Posts with NO_ACTION so observers can tell a plain reload from the outcome of an action.
     */
    fun reloadActions() = launch {
        loadActions().also {
            post(it, NO_ACTION, Success)
        }
    }

    /**
     * Order is PLAY if playable, then any subclass extras, then exactly one of UNFAVORITE or
     * FAVORITE last; e.g. a playable, favorited title gives [PLAY, extras..., UNFAVORITE].
     */
    private suspend fun loadActions(): List<SynopsisAction> {
        val actions = mutableListOf<SynopsisAction>()
        if (isPlayable()) {
            actions.add(PLAY)
        }
        onLoadActions(actions)
        if (isFavorite()) {
            actions.add(UNFAVORITE)
        } else {
            actions.add(FAVORITE)
        }
        return actions
    }

    protected open suspend fun onLoadActions(actions: MutableList<SynopsisAction>) {
        //Nothing
    }

    protected abstract suspend fun isPlayable(): Boolean

    fun handleAction(actionId: Long) {
        val prevState = observable.value
        // Taps on the progress entry, and calls made before any state has been posted, are
        // ignored; the list is copied so the previous state's list is left unchanged.
        if (actionId != PROGRESS.id && prevState != null) {
            val synopsisActions = ArrayList(prevState.synopsisActions)
            val index = synopsisActions.indexOfFirst { it.id == actionId }

            if (index == -1) {
                return
            }

            // For example, tapping FAVORITE in [PLAY, FAVORITE] posts [PLAY, PROGRESS] while the
            // work runs.
            synopsisActions[index] = PROGRESS
            post(synopsisActions, PROGRESS.id, Success)

            launch {
                val result = onSynopsisAction(actionId)
                // Rebuilt from scratch so the favorite entry reflects the repository after the
                // toggle.
                val actions = loadActions()
                post(actions, actionId, result)
            }
        }
    }

    /**
     * Only favorite toggles are handled here; any other id, PLAY included, yields NotSupported
     * unless a subclass overrides this.
     */
    protected open suspend fun onSynopsisAction(actionId: Long): SynopsisActionResult {
        return when (actionId) {
            FAVORITE.id,
            UNFAVORITE.id -> {
                setFavorite(actionId)
            }
            else -> {
                NotSupported
            }
        }
    }

    protected fun post(actions: List<SynopsisAction>, actionId: Long, result: SynopsisActionResult) {
        // postValue is used because callers run on IO threads.
        observable.postValue(SynopsisActionViewState(actions, actionId, result))
    }

    private fun isFavorite(): Boolean {
        return favoriteRepository.favoriteCache.isFavorite(favoriteType, favoriteId)
    }

    private suspend fun setFavorite(actionId: Long): SynopsisActionResult {
        // Passes true for FAVORITE and false for UNFAVORITE.
        val status = favoriteRepository.setFavorite(favoriteType, favoriteId, actionId == FAVORITE.id)

        return if (status) Success else Failed()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the shared job stops any load or action still running.
        job.cancel()
    }
}
