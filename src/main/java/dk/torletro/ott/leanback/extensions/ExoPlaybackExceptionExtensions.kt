/*
 * Classifies ExoPlayer playback errors as a source error caused by falling behind the live window,
 * or an unexpected codec crypto error for insufficient output protection.
 */
package dk.torletro.ott.leanback.extensions

import android.media.MediaCodec

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.BehindLiveWindowException

val ExoPlaybackException.isBehindLiveWindow: Boolean
    get() {
        if (type != ExoPlaybackException.TYPE_SOURCE) {
            return false
        }

        // Walks the whole cause chain, so a BehindLiveWindowException wrapped at any depth is
        // still found.
        var cause: Throwable? = sourceException
        while (cause != null) {
            if (cause is BehindLiveWindowException) {
                return true
            }

            cause = cause.cause
        }

        return false
    }

val ExoPlaybackException.isInsufficientHdcpException: Boolean
    get() {
        // Short-circuit evaluation means the cast runs only after the is-check has passed.
        return type == ExoPlaybackException.TYPE_UNEXPECTED
                && unexpectedException is MediaCodec.CryptoException
                && (unexpectedException as MediaCodec.CryptoException).errorCode == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION
    }
