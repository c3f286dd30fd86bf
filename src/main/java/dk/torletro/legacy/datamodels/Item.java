/*
 * Models one catalogue entry with its id, length, title and name, year, summaries, cover data,
 * access flags, cast, mixable product, backdrop, bookmark, teaser and decorations. Gson fills
 * every annotated field through the SerializedName keys. The JSONObject constructor reads only a
 * subset of keys, so on that path hbo, backdrop, bookmark, teaser and decoration fields keep their
 * Java defaults. Nested covers, artwork and the mixable product are built from sub-objects by
 * ArtWork and LegacyMixableProduct. Some getters fall back between related fields instead of
 * returning one field directly.
 */
package dk.torletro.legacy.datamodels;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import dk.torletro.legacy.datamanager.LegacyMixableProduct;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseResult;
import unnamed.MixableProduct;

@Deprecated
public class Item extends BaseResult implements Serializable {

	private static final String TAG = "Item";

	private static final long serialVersionUID = 1612780091552737841L;
    
    @SerializedName("id")
	private String _id;

    @SerializedName("length_in_minutes")
	private int _lengthInMinutes;

    @SerializedName("title")
	protected String title;
    @SerializedName("name")
	private String name;

    @SerializedName("year")
	private int year;

    @SerializedName("summary_long")
	private String _summaryLong;

    @SerializedName("summary_medium")
	private String _summaryMedium;

    @SerializedName("summary_short")
	private String _summaryShort;

    @SerializedName("cover_prefix_secure")
	private String _coverPrefix;

    @SerializedName("tvod")
	private boolean tvod;

    @SerializedName("svod")
	private boolean _svod;

    @SerializedName("cmore")
	private boolean _cmore;

    @SerializedName("hbo")
    private boolean _hbo;

    @SerializedName("covers")
	private ArtWork _covers;

    @SerializedName("artwork")
    private ArtWork artWork;

    @SerializedName("cast")
	private String[] cast;

    @SerializedName("mixable")
	private LegacyMixableProduct _mixableProduct;

    @SerializedName("backdrop")
	private String backdropUrl;

    /**
     * When non-null, getBackdropUrl returns this instead of backdropUrl.
     */
    @SerializedName("backdrop_secure")
    private String backdropSecureUrl;

    @SerializedName("bookmark_seconds")
    private int bookmark_seconds;
    
    @SerializedName("bookmark_percentage")
    private int bookmark_percentage;
    
    @SerializedName("bookmark_timestamp")
    private String bookmark_timestamp;
    
    @SerializedName("teaser_data")
    private TeaserData teaserData;

    @SerializedName("decorations")
    private Decorations[] decorations;

    public Item() {}

	/**
	 * Each key is read only when present, and each in its own try. A malformed value is logged and
	 * skipped without stopping the keys after it. An absent key leaves its field at the Java
	 * default: null, 0 or false.
	 */
	public Item(JSONObject jObj) {
		if (jObj.has("id")) {
			try {
				_id = jObj.getString("id");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("length_in_minutes")) {
			try {
				_lengthInMinutes = jObj.getInt("length_in_minutes");
			} catch (Exception e) {
				// A length that can't be read as an int is set to 0 rather than logged.
				_lengthInMinutes = 0;
			}
		}
		if (jObj.has("title")) {
			try {
				title = jObj.getString("title");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("name")) {
			try {
				name = jObj.getString("name");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("year")) {
			try {
				year = jObj.getInt("year");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("summary_long")) {
			try {
				_summaryLong = jObj.getString("summary_long");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("summary_medium")) {
			try {
				_summaryMedium = jObj.getString("summary_medium");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("summary_short")) {
			try {
				_summaryShort = jObj.getString("summary_short");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("cover_prefix_secure")) {
			try {
				_coverPrefix = jObj.getString("cover_prefix_secure");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("tvod")) {
			try {
				tvod = jObj.getBoolean("tvod");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("svod")) {
			try {
				_svod = jObj.getBoolean("svod");
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
        if (jObj.has("cmore")) {
            try {
                _cmore = jObj.getBoolean("cmore");
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
            }
        }
		// Covers and artwork both go through the ArtWork JSON constructor, which catches its own
		// JSON errors. A partly malformed sub-object can therefore still give an ArtWork with some
		// sizes null.
		if (jObj.has("covers")) {
			try {
				_covers = new ArtWork(jObj.getJSONObject("covers"));
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
        if(jObj.has("artwork")) {
            try {
                artWork = new ArtWork(jObj.getJSONObject("artwork"));
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
            }
        }
		if (jObj.has("cast")) {
			try {
				JSONArray arr = jObj.getJSONArray("cast");
				// The array is sized before it is filled. If reading element i throws, cast keeps
				// its full length, and entries from i onward stay null.
				cast = new String[arr.length()];
				for (int i = 0; i < arr.length(); i++) {
					cast[i] = arr.getString(i);
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
		if (jObj.has("mixable")) {
			try {
				// Parsing is left to LegacyMixableProduct.createFrom. Any exception it throws is
				// logged, and the product stays null.
				_mixableProduct = LegacyMixableProduct.createFrom(jObj.getJSONObject("mixable"));
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
			}
		}
	}

	/**
	 * Same result as getName. setTitle therefore changes what this returns only while name is
	 * null.
	 */
	public String getTitle() {
		return getName();
	}

	public String getSummaryLong() {
		return _summaryLong;
	}
	
	public String getSummaryMedium() {
		return _summaryMedium;
	}

	public String getSummaryShort() {
		return _summaryShort;
	}

	public ArtWork getCovers() {
		return _covers;
	}

	public ArtWork getArtWork() {
		return artWork;
	}

    public String getCoverPrefix() {
		return _coverPrefix;
	}

    public boolean isTvod() {
		return tvod;
	}

    public boolean isSvod() {
		return _svod;
	}

    public boolean isCmore() {
        return _cmore;
    }

    public boolean isHbo() {
        return _hbo;
    }


    public int getLengthInMinutes() {
        return _lengthInMinutes;
    }

    public String[] getCast() {
        return cast;
    }

    public String getBackdropUrl() {
        // The secure URL wins whenever it is non-null, even if it is empty. setBackdropUrl sets
        // only the plain URL, so it has no visible effect while a secure URL is present.
        return backdropSecureUrl == null ? backdropUrl : backdropSecureUrl;
    }

    public int getBookmark_percentage() {
        return bookmark_percentage;
    }

    public int getBookmark_seconds() {
        return bookmark_seconds;
    }

    public String getBookmark_timestamp() {
        return bookmark_timestamp;
    }

    public TeaserData getTeaserData() {
        return teaserData;
    }

	public Decorations[] getDecorations() { return decorations; }

    @Override
    public String getResultType() {
        // Every Item reports a null result type to BaseResult callers.
        return null;
    }

    @Override
    public String getId() {
        return _id;
    }

	public void setId(String id) {
		_id = id;
	}

	public void setMixableProduct(LegacyMixableProduct mixableProduct) {
		this._mixableProduct = mixableProduct;
	}
	/**
	 * Stored as LegacyMixableProduct but returned as MixableProduct, so the legacy type must be a
	 * MixableProduct subtype for this to compile.
	 */
	public MixableProduct getMixableProduct() {
		return _mixableProduct;
	}

	public void setCoverPrefix(String coverPrefix) {
		_coverPrefix = coverPrefix;
	}

    /**
     * name takes precedence over title. For example, name "X" with title "Y" gives "X", and name
     * null with title "Y" gives "Y".
     */
    public String getName() {
        if (name != null) {
            return name;
        }
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

	public int getYear() {
		return year;
	}

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBackdropUrl(String backdropUrl) {
        this.backdropUrl = backdropUrl;
    }

    public void setBookmark_seconds(int bookmark_seconds) {
        this.bookmark_seconds = bookmark_seconds;
    }

    public void setBookmark_percentage(int bookmark_percentage) {
        this.bookmark_percentage = bookmark_percentage;
    }

    public void setBookmark_timestamp(String bookmark_timestamp) {
        this.bookmark_timestamp = bookmark_timestamp;
    }
    public void setArtWork(ArtWork artWork) {
        this.artWork = artWork;
    }

}
