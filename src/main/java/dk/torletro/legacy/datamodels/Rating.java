/*
 * Holds one rating's source, score, maximum, vote count and URL, set by Gson through the
 * SerializedName keys. Only the source has a getter.
 */
package dk.torletro.legacy.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class Rating implements Serializable {

	private static final long serialVersionUID = 1L;

    @SerializedName("source")
	private String _source;

    @SerializedName("rating")
	private double _rating;

    @SerializedName("max")
	private int _max;

    @SerializedName("votes")
	private int _votes;

    @SerializedName("url")
	private String _url;

	public final String getSource() {
		return _source;
	}

}
