/*
 * Exception that carries a StreamUrlError, takes its errorMessage as the message and returns the
 * error on request.
 */
package dk.soltanex.streamurl.model

import unnamed.StreamUrlError

class StreamUrlException(private val streamUrlError: StreamUrlError) :
    Exception(streamUrlError.errorMessage) {
    fun getStreamUrlError(): StreamUrlError {
        return streamUrlError
    }
}
