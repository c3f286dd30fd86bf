/*
 * Holds two strings under the JSON keys q5 and q10, set only by Gson and with no accessors.
 */
package dk.torletro.legacy.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class BaseIndexFrameFile implements Serializable {
    @SerializedName("q5")
    private String q5;
    @SerializedName("q10")
    private String q10;
}
