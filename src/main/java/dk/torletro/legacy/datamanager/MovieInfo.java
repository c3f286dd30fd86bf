/*
 * Describes a playable catalogue item, either a movie or an episode, with its availability window,
 * price, ratings, genres, themes, trailer, episode details and player state. It can be built in
 * two ways. create and serialize go through Gson using the annotated keys, while the JSONObject
 * constructor reads the same keys one by one after the superclass has read its own. The two rating
 * getters scan one shared array, and isEpisode interprets the raw asset type string.
 */
package dk.torletro.legacy.datamanager;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import dk.torletro.legacy.datamodels.Item;
import dk.torletro.legacy.datamodels.Rating;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieInfo extends Item implements Serializable {
    private static final String TAG = MovieInfo.class.getSimpleName();
    private static final long serialVersionUID = 1;
    @SerializedName("age_rating")
    private int _ageRating;
    @SerializedName("assettype")
    private String _assetType;
    @SerializedName("available_from")
    private Date _availableFrom;
    @SerializedName("available_to")
    private Date _availableTo;
    @SerializedName("channelid")
    private int _channelId;
    @SerializedName("directors")
    private String[] _directors;
    @SerializedName("episodeinfo")
    private EpisodeInfo _episodeInfo;
    @SerializedName("genres")
    private ArrayList<String> _genres;
    @SerializedName("imdb_id")
    private long _imdbId;
    @SerializedName("popularity_score")
    private int _popularityScore;
    @SerializedName("price")
    private double _price;
    @SerializedName("ratings")
    private Rating[] _ratings;
    @SerializedName("rentalperiod_in_minutes")
    private int _rentalPeriodInMinutes;
    @SerializedName("themes")
    private ArrayList<String> _themes;
    @SerializedName("trailer")
    private Trailer _trailer;
    @SerializedName("url_id")
    private String _urlId;
    /**
     * This field has no key annotation, so Gson reads and writes it under the field name bookmark.
     * The JSONObject constructor never sets it.
     */
    private Bookmark bookmark;
    @SerializedName("downloadable")
    private boolean downloadable;
    /**
     * Defaults to false. Because a no-argument constructor exists, Gson runs this initializer and
     * keeps false when the key is missing.
     */
    @SerializedName("favorite")
    private boolean favorite = false;
    @SerializedName("path")
    private String mediaPath;
    @SerializedName("progress")
    private LegacyProgress progress;
    @SerializedName("presentable_title")
    private String presentable_title;
    @SerializedName("_type")
    private String type;
    @SerializedName("vcas_id")
    private String vcas_id;
    /**
     * This field has no key annotation, so Gson uses the field name access. The JSONObject
     * constructor leaves it false, and otherwise it changes through setAccess.
     */
    private boolean access = false;

    /**
     * The constant names are lower case so that isEpisode can match the assettype string with
     * valueOf.
     */
    public enum AssetType {
        movie,
        episode
    }

    public MovieInfo() {
    }

    public static MovieInfo create(String str) {
        // Uses a fresh Gson on each call. Malformed text makes fromJson throw, and null or empty
        // input yields null.
        return new Gson().fromJson(str, MovieInfo.class);
    }

    public String assetType() {
        return this._assetType;
    }

    public int getAgeRating() {
        return this._ageRating;
    }

    public Date getAvailableFrom() {
        return this._availableFrom;
    }

    public Date getAvailableTo() {
        return this._availableTo;
    }

    public Bookmark getBookmark() {
        return this.bookmark;
    }

    public int getChannel_id() {
        return this._channelId;
    }

    public String[] getDirectors() {
        return this._directors;
    }

    public EpisodeInfo getEpisodeInfo() {
        return this._episodeInfo;
    }

    public ArrayList<String> getGenres() {
        return this._genres;
    }

    public long getImdbId() {
        return this._imdbId;
    }

    public String getMediaPath() {
        return this.mediaPath;
    }

    public int getPopularityScore() {
        return this._popularityScore;
    }

    public String getPresentableTitle() {
        return this.presentable_title;
    }

    public double getPrice() {
        return this._price;
    }

    public LegacyProgress getProgress() {
        return this.progress;
    }

    /**
     * Returns the first rating whose source is exactly filmz, or null when there are no ratings or
     * no match; a null source never matches.
     */
    public Rating getRatingFilmz() {
        Rating[] ratings = this._ratings;
        if (ratings == null) {
            return null;
        }
        for (Rating rating : ratings) {
            if ("filmz".equals(rating.getSource())) {
                return rating;
            }
        }
        return null;
    }

    /**
     * Runs the same scan as getRatingFilmz, but for the source imdb.
     */
    public Rating getRatingImdb() {
        Rating[] ratings = this._ratings;
        if (ratings != null) {
            for (Rating rating : ratings) {
                if ("imdb".equals(rating.getSource())) {
                    return rating;
                }
            }
            return null;
        }
        return null;
    }

    public Rating[] getRatings() {
        return this._ratings;
    }

    public int getRentalPeriodInMinutes() {
        return this._rentalPeriodInMinutes;
    }

    @Override // dk.torletro.legacy.datamodels.Item
    public String getResultType() {
        // Returns a fixed result category, the same for movies and episodes.
        return "movies";
    }

    public ArrayList<String> getThemes() {
        return this._themes;
    }

    public Trailer getTrailers() {
        return this._trailer;
    }

    public String getType() {
        return this.type;
    }

    public String getUrlId() {
        return this._urlId;
    }

    public String getVcas_id() {
        return this.vcas_id;
    }

    public boolean hasAccess() {
        return this.access;
    }

    public boolean isDownloadable() {
        return this.downloadable;
    }

    /**
     * valueOf is case-sensitive: episode gives true, while movie or Episode gives false. A null
     * asset type throws NullPointerException, which is caught, so the answer is false.
     */
    public boolean isEpisode() {
        try {
            return AssetType.valueOf(this._assetType).equals(AssetType.episode);
        } catch (IllegalArgumentException | NullPointerException e) {
            return false;
        }
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public String serialize() {
        // Writes every non-transient field under its annotated key or field name, including
        // bookmark, access and favorite.
        return new Gson().toJson(this);
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void set_episodeInfo(EpisodeInfo episodeInfo) {
        this._episodeInfo = episodeInfo;
    }

    public MovieInfo(JSONObject json) {
        super(json);
        // Dates must match this pattern exactly and are read in the device's default time zone.
        // Locale.US keeps parsing independent of the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // All keys share one try block. The first JSONException or ParseException stops reading,
        // so later keys keep their defaults while fields set earlier remain.
        try {
            // Each key is optional, and a missing key leaves its field at the default of null, 0
            // or false.
            if (json.has("url_id")) {
                this._urlId = json.getString("url_id");
            }
            if (json.has("rentalperiod_in_minutes")) {
                this._rentalPeriodInMinutes = json.getInt("rentalperiod_in_minutes");
            }
            if (json.has("available_from")) {
                // A date in any other format throws ParseException, which skips every key after
                // it.
                this._availableFrom = simpleDateFormat.parse(json.getString("available_from"));
            }
            if (json.has("available_to")) {
                this._availableTo = simpleDateFormat.parse(json.getString("available_to"));
            }
            if (json.has("channelid")) {
                this._channelId = json.getInt("channelid");
            }
            if (json.has("price")) {
                this._price = json.getDouble("price");
            }
            if (json.has("imdb_id")) {
                this._imdbId = json.getLong("imdb_id");
            }
            if (json.has("assettype")) {
                this._assetType = json.getString("assettype");
            }
            if (json.has("popularity_score")) {
                this._popularityScore = json.getInt("popularity_score");
            }
            if (json.has("directors")) {
                JSONArray directorsArray = json.getJSONArray("directors");
                this._directors = new String[directorsArray.length()];
                for (int i = 0; i < directorsArray.length(); i++) {
                    this._directors[i] = directorsArray.getString(i);
                }
            }
            if (json.has("genres")) {
                JSONArray genresArray = json.getJSONArray("genres");
                this._genres = new ArrayList<>();
                for (int i = 0; i < genresArray.length(); i++) {
                    this._genres.add(genresArray.getString(i));
                }
            }
            if (json.has("themes")) {
                JSONArray themesArray = json.getJSONArray("themes");
                this._themes = new ArrayList<>();
                for (int i = 0; i < themesArray.length(); i++) {
                    this._themes.add(themesArray.getString(i));
                }
            }
            if (json.has("ratings")) {
                // The ratings are handed to Gson as the raw array text, so Gson's field mapping
                // turns each element into a Rating.
                this._ratings = new Gson().fromJson(json.getJSONArray("ratings").toString(), Rating[].class);
            }
            if (json.has("trailer")) {
                JSONObject trailerJson = json.getJSONObject("trailer");
                this._trailer = new Trailer(trailerJson);
            }
            if (json.has("episodeinfo")) {
                JSONObject episodeJson = json.getJSONObject("episodeinfo");
                // An empty episodeinfo object gives null, so an empty object and a missing key
                // both leave the field null.
                if (episodeJson.length() != 0) {
                    this._episodeInfo = new EpisodeInfo(episodeJson);
                } else {
                    this._episodeInfo = null;
                }
            }
            if (json.has("presentable_title")) {
                // This key has its own catch, so a bad title is logged and the keys after it are
                // still read.
                try {
                    this.presentable_title = json.getString("presentable_title");
                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e);
                }
            }
            if (json.has("downloadable")) {
                this.downloadable = json.getBoolean("downloadable");
            }
            if (json.has("vcas_id")) {
                this.vcas_id = json.getString("vcas_id");
            }
            if (json.has("path")) {
                this.mediaPath = json.getString("path");
            }
        } catch (JSONException e) {
            Log.d(TAG, "JSONException: " + e);
        } catch (ParseException e) {
            Log.e(TAG, "ParseException: " + e);
        }
    }
}
