/*
 * Carries what one stream needs: a URL, a token, bookmark and maximum scrubbing positions, a
 * nested BaseIndexFrameFile and Scrubbing, a sub-brand id and an air date. Gson fills it from
 * JSON, and Parcelable lets it travel between Android components. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, or later values land in the wrong
 * fields.
 */
package dk.torletro.legacy.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class StreamUrl implements Parcelable, Serializable {

    @SerializedName("secure_url")
    private String url;

    @SerializedName("token")
    private String token;

   @SerializedName("position")
    public int bookmarkPosition;

    @SerializedName("maxscrubbingposition")
    public int maxScrubbingPosition;

    @SerializedName("bif_secure")
    private BaseIndexFrameFile baseIndexFrameFile;

    @SerializedName("scrubbing")
    public Scrubbing scrubbing;

    @SerializedName("subBrandId")
    public String subBrandId;

    @SerializedName("airDate")
    public String airDate;

    public StreamUrl() {}

    /**
     * The two nested objects are stored inside the parcel with Java serialization rather than as
     * parcelables. Their classes must therefore be Serializable, and the casts here expect the
     * same types that writeToParcel wrote.
     */
    public StreamUrl(Parcel in) {
        url = in.readString();
        token = in.readString();
        bookmarkPosition = in.readInt();
        maxScrubbingPosition = in.readInt();
        baseIndexFrameFile = (BaseIndexFrameFile) in.readSerializable();
        scrubbing = (Scrubbing) in.readSerializable();
        subBrandId = in.readString();
        airDate = in.readString();
    }

    public static final Creator<StreamUrl> CREATOR = new Creator<StreamUrl>() {
        @Override
        public final StreamUrl createFromParcel(Parcel in) {
            return new StreamUrl(in);
        }

        @Override
        public final StreamUrl[] newArray(int size) {
            return new StreamUrl[size];
        }
    };

    @Override
    public final String toString() {
        return "StreamUrl{" +
                "url='" + url + '\'' +
                ", token='" + token + '\'' +
                ", bookmarkPosition='" + bookmarkPosition + '\'' +
                ", maxScrubbingPosition='" + maxScrubbingPosition + '\'' +
                ", baseIndexFrameFile='" + baseIndexFrameFile + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(token);
        dest.writeInt(bookmarkPosition);
        dest.writeInt(maxScrubbingPosition);
        dest.writeSerializable(baseIndexFrameFile);
        dest.writeSerializable(scrubbing);
        dest.writeString(subBrandId);
        dest.writeString(airDate);
    }

}
