/*
 * Maps each kind of server output to the class its response is parsed into and to the ContentType
 * used to present it. Gson picks the constant by the JSON name in its SerializedName annotation.
 * TRAILER, SERIES_EPISODE and NPVR_RECORDING carry no annotation, so Gson matches them only by
 * their constant name. All twelve constants override both getTypeClass and getContentType. Only
 * EPG_PROGRAMS and CHANNELS look at the function argument; the rest ignore it.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import dk.soltanex.torletro.tv.domain.model.core.ContentType
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.soltanex.torletro.tv.domain.model.recordings.Recordings

enum class OutputType : IOutputType {
    @SerializedName("movies")
    MOVIES {
        override fun getTypeClass(function: String): Class<*> {
            return Movies::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.MOVIE
        }
    },

    /**
     * Parses into the same Movies class and the same MOVIE content type as MOVIES; only the
     * constant differs.
     */
    TRAILER {
        override fun getTypeClass(function: String): Class<*> {
            return Movies::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.MOVIE
        }
    },

    @SerializedName("epgprograms")
    EPG_PROGRAMS {
        override fun getTypeClass(function: String): Class<*> {
            // The match is exact and case-sensitive: "nowandnext" gives NowAndNext, while any
            // other function, including an empty string or "NowAndNext", gives Programs.
            return when (function) {
                "nowandnext" -> NowAndNext::class.java
                else -> Programs::class.java
            }
        }

        override fun getContentType(): ContentType {
            return ContentType.TV_PROGRAM
        }
    },

    @SerializedName("series")
    SERIES {
        override fun getTypeClass(function: String): Class<*> {
            return TvShows::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.TV_SERIES
        }
    },

    /**
     * Shares TV_SERIES with SERIES, but parses a single EpisodeInfo instead of TvShows.
     */
    SERIES_EPISODE {
        override fun getTypeClass(function: String): Class<*> {
            return EpisodeInfo::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.TV_SERIES
        }
    },

    @SerializedName("channels")
    CHANNELS {
        override fun getTypeClass(function: String): Class<*> {
            // Only the exact function "channels" gives Channels; every other value, an empty
            // string included, falls through to ChannelPackages.
            return when (function) {
                "channels" -> Channels::class.java
                else -> ChannelPackages::class.java
            }
        }

        // Reports TV_PROGRAM, the same content type as EPG_PROGRAMS and EPG_PROGRAM_SERIES,
        // whichever class the function selected.
        override fun getContentType(): ContentType {
            return ContentType.TV_PROGRAM
        }
    },

    @SerializedName("epgprogramseries")
    EPG_PROGRAM_SERIES {
        override fun getTypeClass(function: String): Class<*> {
            return ProgramSeries::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.TV_PROGRAM
        }
    },

    /**
     * Parses one Recording, whereas NPVR_PROGRAMS parses a Recordings collection; both report
     * TV_RECORDING.
     */
    NPVR_RECORDING {
        override fun getTypeClass(function: String): Class<*> {
            return Recording::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.TV_RECORDING
        }
    },

    @SerializedName("pagelinks")
    PAGE_LINKS {
        override fun getTypeClass(function: String): Class<*> {
            return PageLinks::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.PAGE_LINKS
        }
    },

    @SerializedName("mixed")
    MIXED {
        override fun getTypeClass(function: String): Class<*> {
            return Mixed::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.MIXED
        }
    },

    @SerializedName("button")
    BUTTON {
        override fun getTypeClass(function: String): Class<*> {
            return Button::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.BUTTON
        }
    },

    @SerializedName("npvrprograms")
    NPVR_PROGRAMS {
        override fun getTypeClass(function: String): Class<*> {
            return Recordings::class.java
        }

        override fun getContentType(): ContentType {
            return ContentType.TV_RECORDING
        }
    };

}
