/*
 * Maps each kind of output to the class its JSON is parsed into and to the ContentType the app
 * treats it as. A caller picks a constant, then asks getTypeClass for the class to parse with and
 * getContentType for how to treat the content. The SerializedName values are the names Gson reads
 * and writes for the constants. SERIES_EPISODE and NPVR_RECORDING have no such name, so Gson uses
 * their constant names.
 */
package dk.torletro.ott.leanback.api.odp.model;

import com.google.gson.annotations.SerializedName;

import dk.torletro.ott.leanback.api.recordings.model.Recording;
import dk.torletro.ott.leanback.core.model.ContentType;

public enum OutputType {

    @SerializedName("movies")
    MOVIES {
        @Override
        public Class getTypeClass(String target) {
            return Movies.class;
        }

        @Override
        public ContentType getContentType() {
            return ContentType.MOVIE;
        }
    },

    @SerializedName("epgprograms")
    EPG_PROGRAMS {
        @Override
        public Class getTypeClass(String target) {
            // This is the only constant that reads target: "nowandnext" selects NowAndNext, and
            // any other value selects Programs. A null target throws here, while the other
            // constants ignore the argument.
            if (target.equals("nowandnext")) {
                return NowAndNext.class;
            } else {
                return Programs.class;
            }
        }

        @Override
        public ContentType getContentType() {
            return ContentType.TV_PROGRAM;
        }
    },

    @SerializedName("series")
    SERIES {
        @Override
        public Class getTypeClass(String target) {
            return TvShows.class;
        }

        @Override
        public ContentType getContentType() {
            return ContentType.TV_SERIES;
        }
    },

    SERIES_EPISODE {
        @Override
        public Class getTypeClass(String target) {
            return EpisodeInfo.class;
        }

        @Override
        public ContentType getContentType() {
            return ContentType.TV_SERIES;
        }
    },

    @SerializedName("channels")
    CHANNELS {
        @Override
        public Class getTypeClass(String target) {
            return Channels.class;
        }

        @Override
        public ContentType getContentType() {
            return ContentType.TV_PROGRAM;
        }
    },

    @SerializedName("epgprogramseries")
    EPG_PROGRAM_SERIES {
        @Override
        public Class getTypeClass(String target) {
            return ProgramSeries.class;
        }

        @Override
        public ContentType getContentType() {
            return ContentType.TV_PROGRAM;
        }
    },

    NPVR_RECORDING {
        @Override
        public Class getTypeClass(String target) {
            return Recording.class;
        }

        @Override
        public ContentType getContentType() {
            return ContentType.TV_RECORDING;
        }
    };

    public abstract Class getTypeClass(String target);

    /**
     * The mapping is not one-to-one: CHANNELS, EPG_PROGRAMS and EPG_PROGRAM_SERIES all give
     * TV_PROGRAM, and SERIES and SERIES_EPISODE both give TV_SERIES, so a ContentType cannot be
     * mapped back to a single constant.
     */
    public abstract ContentType getContentType();
}
