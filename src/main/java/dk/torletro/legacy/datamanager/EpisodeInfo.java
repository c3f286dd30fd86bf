/*
 * Carries episode metadata: the episode name and number, the season title, id and number, and the
 * show title, id and artwork. The private fields are mapped to the JSON keys in the annotations
 * for Gson, and the getters only read them.
 */
package dk.torletro.legacy.datamanager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class EpisodeInfo implements Serializable {
    private static final long serialVersionUID = 1;
    @SerializedName("name")
    private String _name;
    @SerializedName("no")
    private String _no;
    @SerializedName("season")
    private String _season;
    @SerializedName("seasonid")
    private String _seasonId;
    @SerializedName("seasonno")
    private int _seasonNumber;
    @SerializedName("tvshow")
    private String _tvShow;
    @SerializedName("tvshowid")
    private String _tvShowId;
    @SerializedName("tvshowartwork")
    private String tvshowartwork;

    public EpisodeInfo(JSONObject json) {
    }

    public String getName() {
        return this._name;
    }

    public String getNo() {
        return this._no;
    }

    public String getSeason() {
        return this._season;
    }

    public String getSeasonId() {
        return this._seasonId;
    }

    /**
     * The season number is the only numeric field, so it reads 0 when it is not set.
     */
    public int getSeasonNumber() {
        return this._seasonNumber;
    }

    public String getTvShow() {
        return this._tvShow;
    }

    public String getTvShowId() {
        return this._tvShowId;
    }

    /**
     * Returns the value stored under the tvshowartwork key.
     */
    public String getTvshowartworkurl() {
        return this.tvshowartwork;
    }
}
