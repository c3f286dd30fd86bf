/*
 * Turns any failure while fetching a stream URL into a player error of type STREAM_URL and records
 * it through CrashReporter2. The error's title is the throwable's message. Its description is the
 * user message of a wrapped stream URL error, or the message of the nested StreamUrlException. map
 * and handlePlaybackException reshape that error into a PlayerMessage for the player.
 */
package dk.torletro.ott.leanback.player.delegates

import android.content.res.Resources
import dk.torletro.mediaplayer.ErrorType
import io.reactivex.exceptions.CompositeException
import unnamed.PlayerError
import unnamed.CrashReporter2
import unnamed.PlayerMessage

class ExceptionDelegate(val resources: Resources) {
  companion object {
    fun fromThrowable(throwable: Throwable): PlayerError {

      // Exceptions that match neither stream URL branch keep this default description.
      var message2: String? = ""
      val error: String = when (throwable) {
        is CompositeException -> {
          // Matches the dk.soltanex type here, not the nested StreamUrlException handled by the next
          // branch.
          message2 = throwable.exceptions.firstOrNull { it is dk.soltanex.streamurl.model.StreamUrlException }
              ?.let { (it as dk.soltanex.streamurl.model.StreamUrlException).getStreamUrlError().userMessage } ?: ""
          // Joins every wrapped exception into one string such as "[A, B]"; it is used only in the
          // logged text.
          throwable.exceptions.joinToString(prefix = "[", postfix = "]")
        }
        is StreamUrlException -> {
          // Here the description is the exception's own message, which may be null.
          message2 = throwable.message
          throwable.toString()
        }
        else -> {
          throwable.toString()
        }
      }
      CrashReporter2.log(Exception("Fetching streamUrl failed!  $throwable - $error", throwable))


      // The title is the outer throwable's message, so for a CompositeException it is the
      // composite's text, not a wrapped error's.
      return PlayerError(
          type = ErrorType.STREAM_URL,
          title = throwable.message ?: "",
          description = message2
      )
    }
  }

  /**
   * The message the player shows for a failure: the stream URL error's type, title and description.
   */
  fun map(throwable: Throwable): PlayerMessage =
    fromThrowable(throwable).let { PlayerMessage(it.type, it.title, description = it.description) }

  /**
   * Hands the mapped message to onError at once, on the calling thread.
   */
  fun handlePlaybackException(exception: Throwable, onError: (PlayerMessage) -> Unit) = onError(map(exception))

  class StreamUrlException(override val message: String?) : Exception(message)
}
