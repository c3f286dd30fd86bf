/*
 * Holds one artwork's image URLs at several sizes. Gson fills it through the SerializedName keys,
 * or the JSONObject constructor fills it, which reads only micro, small, medium, large and big.
 * Only the medium and big URLs have getters.
 */
package dk.torletro.legacy.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ArtWork implements Serializable {

	private static final long serialVersionUID = 1L;

    @SerializedName("micro")
	private String _micro;
    
    @SerializedName("small")
	private String _small;
    
    @SerializedName("medium")
	private String _medium;
    
    @SerializedName("large")
	private String _large;

    @SerializedName("big")
	private String _big;

    @SerializedName("xlarge")
	  private String _extralarge;
    
    @SerializedName("maxi")
	private String _super;

	/**
	 * With no SerializedName, Gson maps this field only from a JSON key spelled exactly like the
	 * field name.
	 */
	private String _mega;

    public ArtWork() {
	}

	public ArtWork(JSONObject jObj) {
		// One try wraps every read, so a JSONException stops the remaining keys. Sizes read before
		// the failure keep their values, and the later ones stay null.
		try {
			if (jObj.has("micro")) {
				_micro = jObj.getString("micro");
			}
			if (jObj.has("small")) {
				_small = jObj.getString("small");
			}
			if (jObj.has("medium")) {
				_medium = jObj.getString("medium");
			}
			if (jObj.has("large")) {
				_large = jObj.getString("large");
			}
			if (jObj.has("big")) {
				_big = jObj.getString("big");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final String getBig() {
		return _big;
	}
	public final String getMedium() {
		return _medium;
	}

}
