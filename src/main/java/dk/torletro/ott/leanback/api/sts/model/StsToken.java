/*
 * Token reply from the OAuth token endpoint, parsed by Gson, plus helpers that work out when the
 * access token expires and which user it belongs to. Expiry is computed lazily and once.
 * generateExpiryTime fills expiryTime, isValid runs it before comparing, and expiresSoon relies on
 * it having run already. All times are compared against StsApi.calculateNowMillis.
 */
package dk.torletro.ott.leanback.api.sts.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import dk.torletro.ott.leanback.api.sts.StsApi;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

public class StsToken {

    private static final String TAG = "StsToken";
    private static final String EXPIRES_ON = "ExpiresOn";
    private static final long expireSoonThreshold = TimeUnit.MINUTES.toMillis(3);

    @SerializedName("token_type")
    private String tokenType = "";

    @SerializedName("access_token")
    private String accessToken = "";

    @SerializedName("expires_in")
    private long expiresIn;

    @SerializedName("refresh_token")
    private String refreshToken = "";

    /**
     * Epoch milliseconds when the access token expires. 0 means not yet computed, and that is what
     * lets generateExpiryTime run only once.
     */
    private long expiryTime;

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Value for an Authorization header: token type "Bearer" and token "abc" give "Bearer abc".
     */
    public String getAccessTokenForAuthHeader() {
        return tokenType + " " + accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void generateExpiryTime() {
        if (expiryTime == 0) {
            try {
                String[] paramA = accessToken.split("&");
                for (String paramB : paramA) {
                    if (paramB.startsWith(EXPIRES_ON)) {
                       // The ExpiresOn value is taken as seconds, so "ExpiresOn=100" gives 100000
                       // ms. A parameter with nothing after '=' throws here and lands in the
                       // catch.
                       expiryTime = (Long.parseLong(paramB.split("=")[1]) * 1000);
                       break;
                    }
                }
                if (expiryTime == 0) {
                    // If there is no ExpiresOn parameter, or it parsed to 0, the expiry falls back
                    // to now plus expiresIn as received.
                    expiryTime = StsApi.calculateNowMillis() + expiresIn;
                }
            } catch (Exception e) {
                Log.e(TAG, " failed to parse token for expiry time", e);
                expiryTime = StsApi.calculateNowMillis() + expiresIn;
            }
        }
    }

    public boolean expiresSoon() {
        // Does not compute the expiry itself: while expiryTime is still 0 this always returns
        // true.
        return expiryTime-expireSoonThreshold < StsApi.calculateNowMillis();
    }

    public boolean isValid() {
        generateExpiryTime();
        return expiryTime > StsApi.calculateNowMillis();
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Returns the text after "UserId=" (7 characters) up to the next & or the end of the token,
     * or null when there is no UserId. Returns null when parsing throws.
     */
    @Nullable
    public String getUserId() {
        try {
            int start = getAccessToken().indexOf("UserId=");
            if (start < 0) {
                return null;
            }
            String userId = getAccessToken().substring(start + 7);
            int end = userId.indexOf("&");
            return end < 0 ? userId : userId.substring(0, end);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        }
    }
}
