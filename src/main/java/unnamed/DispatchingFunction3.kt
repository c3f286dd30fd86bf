/*
 * Each branch casts owner, captured and the argument to its own types, so a wrong pairing fails
 * with ClassCastException. Opcode 0 starts a bookmark lookup, 1 maps a throwable, 2 delegates
 * section data, and any other value logs and forwards an EPG page.
 */
package unnamed

import android.util.Log
import dk.soltanex.progress.ProgressRepository
import dk.torletro.auth.login.exception.CodeExpiredException
import dk.torletro.auth.login.exception.LoginFailedException
import dk.torletro.content.models.contentrequest.ContentRequest
import dk.torletro.content.models.contentrequest.ContentSectionData
import dk.torletro.content.models.section.client.network.ContentSectionRestApiClient
import dk.torletro.ott.leanback.api.epg.model.ChannelAndDay
import kotlin.jvm.internal.Ref

// Runs one of several single-argument lambdas, chosen by opcode, on the captured values
class DispatchingFunction3(val opcode: Int, val owner: Any, val captured: Any?) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        return when (opcode) {
            0 -> {
                val repository = owner as ProgressRepository
                val userId = captured as String
                // The chain is subscribed without handlers, so the result of fromBookmark is not
                // returned and the branch yields Unit.
                repository.fallbackClient.findByUser(userId)
                        .map { bookmarks -> repository.fromBookmark(bookmarks) }
                        .subscribe()
                Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val result = captured as Ref.ObjectRef<Result<Any?>>
                val throwable = p as Throwable
                val error = (result.element.exceptionOrNull() as? LoginFailedException)?.error
                // Returns CodeExpiredException only when the stored result failed with a
                // LoginFailedException whose error is expired_token; any other case returns the
                // incoming throwable unchanged.
                if (error == "expired_token") CodeExpiredException(null) else throwable
            }
            2 -> ContentSectionRestApiClient.onSectionData(
                    owner as ContentSectionRestApiClient,
                    captured as ContentRequest,
                    p as ContentSectionData
            )
            else -> {
                // Every opcode other than 0, 1 or 2 lands here, so owner must be a ChannelAndDay
                // and captured a ResultCallback.
                val day = owner as ChannelAndDay
                val callback = captured as PagedSource.ResultCallback
                val list = p as List<*>
                Log.d("EpgDataSource", "${day.channel} onSuccess")
                callback.onResult(list)
                Unit
            }
        }
    }
}
