/*
 * Holds a playback bookmark with seconds watched, the derived percentage, a timestamp, a type and
 * an id. Gson keys come from the annotations, and Java serialization is supported.
 */
package dk.torletro.legacy.datamanager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Bookmark implements Serializable, Cloneable {
    public static final String TYPE_ARCHIVE = "archive";
    public static final String TYPE_MOVIE = "movie";
    private static final long serialVersionUID = 1;
    @SerializedName("percentage")
    public int percentage;
    @SerializedName("timestamp")
    public Date timestamp;
    @SerializedName("seconds")
    public int seconds;
    @SerializedName("type")
    public String type;
    @SerializedName("id")
    public String id;

    public static long getSerialversionuid() {
        return 1;
    }

    public String getId() {
        return this.id;
    }

    public int getPercentage() {
        return this.percentage;
    }

    public int getSeconds() {
        return this.seconds;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Sets seconds and derives percentage in float math, truncated to int: 2700 seconds of a
     * 90-minute item gives 2700 / 5400 * 100 = 50. A zero duration makes the division infinite or
     * NaN, which the cast turns into Integer.MAX_VALUE or 0.
     */
    public void setSeconds(int durationMinutes, int seconds) {
        this.seconds = seconds;
        this.percentage = (int) ((seconds / (durationMinutes * 60.0f)) * 100.0f);
    }

    public Bookmark() {
    }

    public Bookmark(int seconds) {
        this.seconds = seconds;
    }

    public Bookmark(String type, String id) {
        this.type = type;
        this.id = id;
    }

    /**
     * Reads only seconds. If the key is missing or not an int, the stack trace is printed and
     * seconds stays 0, with every other field null or 0.
     */
    public Bookmark(JSONObject json) {
        try {
            this.seconds = json.getInt("seconds");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
