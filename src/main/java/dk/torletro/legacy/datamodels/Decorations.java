/*
 * Describes one decoration: a width percentage, a URL, a position and a cropped URL. Gson maps it
 * from JSON, and it is written to and rebuilt from an Android Parcel so it can pass between
 * components.
 */
package dk.torletro.legacy.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class Decorations implements Serializable, Parcelable {

    @SerializedName("widthpercent")
    private int widthpercent;

    @SerializedName("url")
	private String url;

    @SerializedName("position")
	private String position;

    @SerializedName("croppedurl")
	private String croppedUrl;

    public Decorations () {
        //Default constructor
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: one int, then three strings.
     * Changing the order on one side only would shift every value read after that point.
     */
    public Decorations (Parcel in) {
        widthpercent = in.readInt();
        url = in.readString();
        position = in.readString();
        croppedUrl = in.readString();
    }

	/**
	 * Android looks up this public static CREATOR to rebuild parcelled instances; it builds each
	 * one through the Parcel constructor.
	 */
	public static final Creator<Decorations> CREATOR = new Creator<Decorations>() {
        @Override
        public final Decorations createFromParcel(Parcel in) {
            return new Decorations(in);
        }

        @Override
        public final Decorations[] newArray(int size) {
            return new Decorations[size];
        }
    };

	@Override
	public final int describeContents() {
		// Nothing special such as a file descriptor is written, so no content flags are reported.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(widthpercent);
        dest.writeString(url);
        dest.writeString(position);
        dest.writeString(croppedUrl);
	}

}
