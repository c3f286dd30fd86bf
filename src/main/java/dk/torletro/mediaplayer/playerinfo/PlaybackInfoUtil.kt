/*
 * Works out how long content plays and returns it as a PlayerTime. resolvePlaybackDuration picks
 * the source from durationType: a fixed length from the info or the manifest, timestamps in the
 * stream URL, or else the service's millisecond figure. durationFromStreamUrl subtracts the
 * start_time value from the end_time value, and parseTimeParameter reads each of them, returning 0
 * when a value is absent or unreadable.
 */
package dk.torletro.mediaplayer.playerinfo

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import unnamed.PlayerTime
import unnamed.DurationType

object PlaybackInfoUtil {

    /**
     * Fixed example: durationInSeconds 3600 gives 3600 seconds. With 0 or null, a manifest fixed
     * value of 5,400,000 and a manifest value of 1,800,000 give 3,600,000 ms.
     */
    fun resolvePlaybackDuration(info : CommonPlaybackInfo, durationManifestMillis : Long?,
                                durationManifestFixed : Long?, durationServiceMillis: Long): PlayerTime {
        var durationFixedMillis = 0L
        info.durationType?.let {
            when (it) {
                is DurationType.Fixed -> {
                    info.durationInSeconds?.toLong().let { dur ->
                        durationFixedMillis =
                            if ((dur ?: 0L) > 0L) {
                                dur!!
                            } else {
                                durationFixedMillis = (durationManifestFixed?.minus(durationManifestMillis ?: 0L) ?: 0L)
                                return PlayerTime(durationFixedMillis, TimeUnit.MILLISECONDS)
                            }
                    }
                    return PlayerTime(durationFixedMillis, TimeUnit.SECONDS)
                }
                is DurationType.FromStreamUrl -> return durationFromStreamUrl(info.streamUrl)
            }
        }
        // This is reached only when no durationType branch returned. A service value of 0 counts
        // as unknown and falls back to the stream URL.
        if (durationServiceMillis != 0L) {
            return PlayerTime(durationServiceMillis, TimeUnit.MILLISECONDS)
        }
        return durationFromStreamUrl(info.streamUrl)
    }

    fun durationFromStreamUrl(streamUrl : String) : PlayerTime {
        if (streamUrl.isEmpty()) {
            return PlayerTime(0L, TimeUnit.SECONDS)
        }

        val startTime = parseTimeParameter(streamUrl, ParameterKey.START_TIME)
        val endTime =  parseTimeParameter(streamUrl, ParameterKey.END_TIME)
        return  PlayerTime(endTime - startTime, TimeUnit.SECONDS)
    }

    fun parseTimeParameter(streamUrl : String, timeParameter: ParameterKey) : Long {
        val parameterText: String?
        var timeInMillis : Long = 0
        // Only the first occurrence of the key is used, and the timestamp must follow it directly.
        val keyIndex = streamUrl.indexOf(timeParameter.key, 0)
        if (keyIndex < 0) {
            return timeInMillis
        }
        val startIndex = keyIndex + timeParameter.key.length
        // the timestamp value is 20 characters long, e.g. 2020-01-01T00:00:00Z
        var endIndex = startIndex + 20
        // If fewer than 20 characters follow the key, an IndexOutOfBoundsException is raised, and
        // a malformed value raises a ParseException; both leave the result at 0. Creating the
        // formatter on each call keeps a SimpleDateFormat from being shared between threads.
        try {
            parameterText = streamUrl.subSequence(startIndex, endIndex).toString()
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // the parsed milliseconds are read as microseconds, so the result is in whole seconds
            timeInMillis = PlayerTime(sdf.parse(parameterText)!!.time, TimeUnit.MICROSECONDS).millis
        } catch (e : NumberFormatException) {
        } catch (e2 : ParseException) {
        } catch (e3 : IndexOutOfBoundsException) {
        }
        return timeInMillis
    }

    enum class ParameterKey(val key : String) {
        START_TIME("start_time="),
        END_TIME("end_time=");
    }
}
