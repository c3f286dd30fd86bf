/*
 * Keeps content progress in an in-memory map and holds both API clients behind one object.
 * storeProgress writes entries keyed by media path, or by asset id when there is no media path,
 * and lookupProgress and findProgress read them back by key. The map is mutable and shared by
 * every caller of the repository.
 */
package dk.soltanex.progress

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import unnamed.ContentProgressModel
import unnamed.ProgressApiClientImpl as FallbackProgressApiClient
import unnamed.PrimaryProgressApiClient

/**
 * Central point of storage for content progress, keyed by media path or asset id.
 */
class ProgressRepository(
    primaryClient: PrimaryProgressApiClient,
    fallbackClient: FallbackProgressApiClient
) {
    val primaryClient: ProgressApiClient = primaryClient
    val fallbackClient: ProgressApiClient = fallbackClient

    var currentUserId: String = ""

    val progressById = mutableMapOf<String, ContentProgressModel>()

    internal val mutableUpdates = MutableSharedFlow<List<ContentProgressModel>>(1)
    val updates: SharedFlow<List<ContentProgressModel>> = mutableUpdates

    fun lookupProgress(mediaPaths: List<String>?, assetIds: List<String>?): List<ContentProgressModel> {
        // Asset ids win when both lists are given, media paths are used only when assetIds is
        // null, and two nulls give an empty list.
        val ids = assetIds ?: mediaPaths ?: return emptyList()
        return ids.mapNotNull { progressById[it] }
    }

    fun findProgress(assetId: String?): ContentProgressModel? = findProgress(this, assetId)

    companion object {

        fun findProgress(repository: ProgressRepository, assetId: String?): ContentProgressModel? {
            // A null id becomes an empty list, so the lookup returns nothing and the result is
            // null.
            return repository.lookupProgress(listOfNotNull(assetId), null).firstOrNull()
        }

        fun storeProgress(repository: ProgressRepository, progress: List<ContentProgressModel>) {
            progress.forEach { content ->
                // Media path takes precedence over asset id as the key
                val id: String = content.mediaPath ?: content.assetId ?: throw IllegalStateException()
                repository.progressById[id] = content
            }
        }
    }
}

fun ProgressRepository.findProgress(assetId: String?): ContentProgressModel? = ProgressRepository.findProgress(this, assetId)
