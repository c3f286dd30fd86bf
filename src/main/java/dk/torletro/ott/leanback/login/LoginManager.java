/*
 * Keeps the signed-in session: the STS token as JSON in default shared preferences, and the
 * configuration and user info as JSON files. Each has a static in-memory copy that the getters
 * fill lazily from storage. Setters write both memory and storage. logOut wipes all of them along
 * with bookmarks, favorites, the recordings cache and app channels or recommendations, then
 * restarts at LoginActivity. All state is static, so every caller in the process shares one
 * session.
 */
package dk.torletro.ott.leanback.login;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import dk.torletro.ott.leanback.api.odp.OdpApi;
import dk.soltanex.torletro.tv.domain.model.odp.Configuration;
import dk.torletro.ott.leanback.api.odp.model.UserInfo;
import dk.torletro.ott.leanback.api.recordings.NpvrApi;
import dk.torletro.ott.leanback.api.sts.model.StsToken;
import dk.torletro.ott.leanback.appchannels.AppChannelsUtils;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.ott.leanback.events.mixpanel.events.LoginEvent;
import dk.torletro.ott.leanback.recommendations.RecommendationUtils;
import dk.torletro.ott.leanback.util.AppUtils;
import dk.torletro.ott.leanback.util.BookmarkManager;
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository;
import org.koin.java.KoinJavaComponent;
import unnamed.UserInfoProvider;

public class LoginManager {
	private static final String FILE_NAME_USER_INFO = "userinfo.json";
	private static final String FILE_NAME_CONFIGURATION = "configuration.json";

	/**
	 * One Gson instance both serialises the token for preferences and converts the provider's user
	 * info in getUserInfo.
	 */
	private static final Gson gson = new Gson();
	private static Configuration configuration;
	private static UserInfo userInfo;
	private static StsToken stsToken;

	public static void setToken(Context context, StsToken token) {
		// The expiry is computed before serialising so the stored JSON carries it. A null token is
		// saved as an empty string, which getStsToken reads as no token.
		if (token != null) token.generateExpiryTime();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("stsToken", token != null ? gson.toJson(token) : "").apply();
		stsToken = token;
	}

	public static StsToken getStsToken(Context context) {
		if (stsToken == null) {
			String jsonString = PreferenceManager.getDefaultSharedPreferences(context).getString("stsToken", "");
			// An empty value returns null without caching, so each later call reads preferences
			// again until a token is set.
			if (TextUtils.isEmpty(jsonString)) return null;
			stsToken = gson.fromJson(jsonString, StsToken.class);
		}
		return stsToken;
	}

	public static boolean hasStsToken(Context context) {
		return getStsToken(context) != null;
	}

	public static void setConfiguration(Configuration config) {
		configuration = config;
		AppUtils.writeJsonObjectToFile(LeanbackApplication.getInstance(), FILE_NAME_CONFIGURATION, config);
	}

	public static Configuration getConfiguration(boolean loadIfNecessary) {
		// With loadIfNecessary false this only returns the cached copy and never touches the file.
		if (configuration != null) return configuration;

		if (loadIfNecessary) {
			// If this yields null, the cache stays null and the method returns null below.
			configuration = AppUtils.jsonToObject(LeanbackApplication.getInstance(), FILE_NAME_CONFIGURATION, Configuration.class);

			if (configuration != null) {
				return configuration;
			}
		}
		return null;
	}

	public static Configuration getConfiguration() {
		return getConfiguration(true);
	}

	public static void setUserInfo(UserInfo userInfo) {
		Context context = LeanbackApplication.getInstance();

		// A login event is sent only when neither the memory copy nor the file exists, which after
		// logOut means the first user info set; later refreshes send nothing.
		// LoginManager.userInfo names the static field, because the parameter shadows it.
		if (LoginManager.userInfo == null && !AppUtils.fileExists(context, FILE_NAME_USER_INFO)) {
			LeanbackApplication.getMixpanelTracker().execute(new LoginEvent("Login", String.valueOf(userInfo.getPersonId()), false));
		}
		LoginManager.userInfo = userInfo;
		AppUtils.writeJsonObjectToFile(context, FILE_NAME_USER_INFO, userInfo);
	}

	@Nullable
	public static UserInfo getUserInfo(boolean loadIfNecessary) {
		if (userInfo != null) return userInfo;

		if (loadIfNecessary) {
			// If the file yields nothing, the fallback below builds a fresh UserInfo on every call
			// by round-tripping the provider's object through Gson, and it is not cached.
			userInfo = AppUtils.jsonToObject(LeanbackApplication.getInstance(), FILE_NAME_USER_INFO, UserInfo.class);

			if (userInfo != null) {
				return userInfo;
			}
			// The user info that the sign-in fetched is kept by the app's UserInfoProvider.
			return gson.fromJson(gson.toJson(((UserInfoProvider) KoinJavaComponent.get(UserInfoProvider.class)).getUserInfo()), UserInfo.class);
		}
		// With loadIfNecessary false, null comes back even when the file exists.
		return null;
	}

	@Nullable
	public static UserInfo getUserInfo() {
		return getUserInfo(true);
	}

	private static void logOut(Context context, boolean doRestart) {
		if (userInfo != null) {
			// The logout event is sent before userInfo is cleared because it needs the person id.
			// It fires only if the user info is in memory, not when it is merely on disk.
			LeanbackApplication.getMixpanelTracker().execute(new LoginEvent("Logout", String.valueOf(userInfo.getPersonId()), false));
		}

		// Clears every default preference, including the token and the scrubbing flag, so
		// hasFullScrubbingRights returns false afterwards.
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
		configuration = null;
		userInfo = null;
		stsToken = null;
		BookmarkManager.clear();

		OdpApi odpApi = OdpApi.getInstance(context);
		FavoriteRepository.getInstance(odpApi).getFavoriteCache().clear();

		NpvrApi npvrApi = NpvrApi.getInstance(context);
		npvrApi.getRecordingsCache().clear();

		context.deleteFile(FILE_NAME_CONFIGURATION);
		context.deleteFile(FILE_NAME_USER_INFO);

		// Oreo and later use app channels, and earlier versions use recommendation notifications;
		// each path removes its entries and cancels their scheduled updates.
		if (AppUtils.hasOreo()) {
			AppChannelsUtils.deleteChannels(context);
			AppChannelsUtils.cancelAppChannelsUpdate(context);
		} else {
			RecommendationUtils.clearNotifications(context);
			RecommendationUtils.cancelRecommendationUpdate(context);
		}

		if (doRestart) {
			Intent intent = new Intent(context, LoginActivity.class);
			// Clearing the task removes the existing activities, so the user lands on a fresh
			// login screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}

	public static void logOut(Context context) {
		logOut(context, true);
	}

	public static boolean hasFullScrubbingRights(Context context) {
		// The enforced flag defaults to true, so with no stored value, as after logOut, full
		// scrubbing rights are denied.
		return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("scrubbing_rights_enforced", true);
	}
}
