/*
 * Holds the two trailer stream addresses stored under hls and rtmpe. It is filled either by Gson
 * through the annotated keys or by reading a JSONObject.
 */
package dk.torletro.legacy.datamanager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Trailer implements Serializable {
    private static final long serialVersionUID = 1;
    @SerializedName("hls")
    private String _hls;
    @SerializedName("rtmpe")
    private String _rtmpe;

    public Trailer() {
    }

    public String getHls() {
        return this._hls;
    }

    public String getRtmpe() {
        return this._rtmpe;
    }

    public Trailer(JSONObject json) {
        try {
            // Both keys are optional. A JSONException prints its stack trace, and if it comes from
            // hls, rtmpe is not read.
            if (json.has("hls")) {
                this._hls = json.getString("hls");
            }
            if (json.has("rtmpe")) {
                this._rtmpe = json.getString("rtmpe");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
