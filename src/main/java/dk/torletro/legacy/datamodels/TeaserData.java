/*
 * Holds a teaser's header, subheader, background and cinemascope strings, set only by Gson and
 * with no accessors.
 */
package dk.torletro.legacy.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class TeaserData implements Serializable {

	private static final long serialVersionUID = 8648418793614521852L;
	  @SerializedName("header")
	private String header;
	  @SerializedName("subheader")
	  private String subHeader;
	  @SerializedName("background")
	  private String background;
	  @SerializedName("cinemascope")
	  private String cinemascope;
}
