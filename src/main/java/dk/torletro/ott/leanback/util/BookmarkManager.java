/*
 * Keeps an in-memory store of bookmarks keyed by content id for the whole process. loadBookmarks
 * fills it from the server for the movie and archive types, both in the background. setBookmark
 * updates the store at once and then posts to the server. If the post fails, it puts back the
 * previous entry unless a newer save has replaced it. A ConcurrentHashMap is used because network
 * callbacks and callers touch the store on different threads.
 */
package dk.torletro.ott.leanback.util;

import android.content.Context;

import dk.torletro.ott.leanback.api.odp.OdpApi;
import dk.torletro.ott.leanback.api.odp.model.Bookmark;
import dk.torletro.ott.leanback.api.odp.model.Bookmarks;
import dk.torletro.ott.leanback.api.odp.model.Status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookmarkManager {
    public final static String TYPE_MOVIE = "movie";
    public final static String TYPE_ARCHIVE = "archive";

    /**
     * Both types share this map, so an id present in both keeps whichever response arrived last.
     */
    private static Map<String, Bookmark> bookmarksMap = new ConcurrentHashMap<>();

    public static void loadBookmarks(Context context) {
        loadBookmarks(context, TYPE_MOVIE);
        loadBookmarks(context, TYPE_ARCHIVE);
    }

    /**
     * Failures are ignored. A successful response adds or replaces entries but never removes any.
     */
    private static void loadBookmarks(Context context, String type) {
        Call<Bookmarks> call = OdpApi.getInstance(context).getBookmarks(type);
        call.enqueue(new Callback<Bookmarks>() {
            @Override
            public void onResponse(Call<Bookmarks> call, Response<Bookmarks> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (Bookmark bookmark : response.body().getBookmarks()) {
                        bookmarksMap.put(bookmark.getId(), bookmark);
                    }
                }
            }

            @Override
            public void onFailure(Call<Bookmarks> call, Throwable t) {

            }
        });
    }

    public static Bookmark getBookmark(String id) {
        return bookmarksMap.get(id);
    }

    public static boolean hasBookmark(String id) {
        return getBookmark(id) != null;
    }

    public static void setBookmark(final Context context, String id, String type, int currentPlaybackSeconds, int durationInSeconds) {
        final Bookmark oldBookmark = bookmarksMap.get(id);
        final Bookmark bookmark = new Bookmark(type, id);
        // The duration is integer-divided by 60, so 5400 seconds are passed as 90.
        bookmark.setSeconds(durationInSeconds / 60, currentPlaybackSeconds);
        bookmarksMap.put(bookmark.getId(), bookmark);

        // For example, type movie, id 42 at 300 seconds gives the body
        // type=movie&id=42&seconds=300.
        String body = "type=" + type;
        body += "&id=" + id;
        body += "&seconds=" + currentPlaybackSeconds;

        MediaType charset = MediaType.parse("text/plain");
        RequestBody requestBody = RequestBody.create(charset, body);

        OdpApi.getInstance(context).setBookmark(requestBody).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                if (!response.isSuccessful()) {
                    handleError();
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                handleError();
            }

            private void handleError() {
                // Rolls back only if the map still holds this exact bookmark, so a later save for
                // the same id is kept.
                if (bookmarksMap.get(bookmark.getId()) != bookmark) {
                    return;
                }
                bookmarksMap.remove(bookmark.getId());
                if (oldBookmark != null) {
                    bookmarksMap.put(oldBookmark.getId(), oldBookmark);
                }
            }
        });
    }

    /**
     * Empties the store. Nothing is reloaded until loadBookmarks runs again.
     */
    public static void clear() {
        bookmarksMap.clear();
    }
}
