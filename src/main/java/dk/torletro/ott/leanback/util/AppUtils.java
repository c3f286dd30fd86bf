/*
 * Static helpers used across the app. getPicassoInstance builds one Picasso instance per process
 * and installs it as the library singleton. That instance uses the app's base OkHttp client and an
 * ARGB_8888 bitmap config, and the background code loads every image through it. The remaining
 * helpers wrap row items as Content objects and provide Leanback diff callbacks and a row
 * comparator. Objects are saved as Gson JSON in app-private files: writes run on their own thread,
 * while reads block the caller.
 */
package dk.torletro.ott.leanback.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.leanback.widget.DiffCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dk.torletro.ott.leanback.browse.CardListRow;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.RowItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Util class for this app
 */
public class AppUtils {

    /**
     * One Gson instance serves both writeJsonObjectToFile and jsonToObject, so files are read back
     * with the same settings they were written with.
     */
    private static final Gson gson = new Gson();
    /**
     * Guarded by the AppUtils.class lock. Picasso accepts setSingletonInstance only once, so this
     * flag keeps that call to the first caller.
     */
    private static boolean setSingletonInstance = false;

    /**
     * The context only matters on the first call. Later calls ignore it and return the installed
     * singleton.
     */
    public static Picasso getPicassoInstance(Context context) {
        synchronized (AppUtils.class) {
            if (!setSingletonInstance) {
                setSingletonInstance = true;
                Picasso.Builder builder = new Picasso.Builder(context);
                builder.defaultBitmapConfig(Bitmap.Config.ARGB_8888);
                // Picasso sizes this memory cache from the memory available to the context.
                builder.memoryCache(new LruCache(context));

                // Image downloads reuse the application's base OkHttp configuration instead of
                // Picasso's default client.
                final OkHttpClient okHttpClient = LeanbackApplication.getBaseOkHttpClientBuilder().build();
                builder.downloader(new OkHttp3Downloader(okHttpClient));
                Picasso picasso = builder.build();
                Picasso.setSingletonInstance(picasso);
            }
            return Picasso.get();
        }
    }

    /**
     * Wraps each item in its original order. An empty input gives an empty list.
     */
    public static List<Content> wrapToContentList(List<? extends RowItem> rowItemList) {
        List<Content> contentList = new ArrayList<>();
        for (RowItem rowItem : rowItemList) {
            contentList.add(new Content(rowItem));
        }
        return contentList;
    }

    /**
     * Items count as the same when both are Content with the same output type and id. Contents
     * count as the same only for the very same object, so a fresh instance with equal data is
     * still rebound.
     */
    private static DiffCallback<Object> contentDiffCallback = new DiffCallback<Object>() {

        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            // A non-Content item never matches, so Leanback treats it as removed and inserted.
            if (!(oldItem instanceof Content && newItem instanceof Content)) {
                return false;
            }
            Content oldContent = (Content) oldItem;
            Content newContent = (Content) newItem;

            // Equal ids under different output types are treated as different items.
            if (oldContent.getOutputType() != newContent.getOutputType()) {
                return false;
            }
            return oldContent.getId().equals(newContent.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return oldItem == newItem;
        }
    };

    public static DiffCallback<Object> getContentDiffCallback() {
        return contentDiffCallback;
    }

    /**
     * Rows match when both their position and their adapter size agree. A row whose item count
     * changed is replaced rather than updated in place.
     */
    private static DiffCallback<CardListRow> rowsAdapterDiffCallback = new DiffCallback<CardListRow>() {

        @Override
        public boolean areItemsTheSame(@NonNull CardListRow cardListRow, @NonNull CardListRow t1) {
            return cardListRow.getOdpPosition() == t1.getOdpPosition() && cardListRow.getAdapter().size() == t1.getAdapter().size();
        }

        @Override
        public boolean areContentsTheSame(@NonNull CardListRow cardListRow, @NonNull CardListRow t1) {
            return cardListRow == t1;
        }
    };

    public static DiffCallback<CardListRow> getRowsAdapterDiffCallback() {
        return rowsAdapterDiffCallback;
    }

    /**
     * Sorts rows by ascending position. Integer.compare avoids the overflow that subtracting the
     * two positions could cause.
     */
    private static Comparator<CardListRow> rowOrderComparator = new Comparator<CardListRow>() {
        @Override
        public int compare(CardListRow cardListRow, CardListRow t1) {
            return Integer.compare(cardListRow.getOdpPosition(), t1.getOdpPosition());
        }
    };

    public static Comparator<CardListRow> getRowOrderComparator() {
        return rowOrderComparator;
    }

    /**
     * Runs on a new thread and returns at once. MODE_PRIVATE replaces any existing file, and every
     * exception is swallowed, so the caller gets no result.
     */
    public static void writeJsonObjectToFile(final Context context, final String filename, final Object jsonObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
                    outputStream.write(gson.toJson(jsonObject).getBytes());
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /**
     * Joins the lines with no separators. Any failure, including a missing file, yields an empty
     * string.
     */
    private static String readJsonFile(Context context, String filename) {
        try (FileInputStream inputStream = context.openFileInput(filename)) {
            StringBuilder stringBuilder = new StringBuilder();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = reader.readLine();
            while (line != null) {
                stringBuilder.append(line);
                line = reader.readLine();
            }
            inputStreamReader.close();
            return stringBuilder.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Gson returns null for an empty string, so a missing or unreadable file gives null, as
     * malformed JSON does.
     */
    public static <T> T jsonToObject(Context context, String filename, Class<T> type) {
        try {
            return gson.fromJson(readJsonFile(context, filename), type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Resolves the name in the same private directory that openFileOutput and openFileInput use.
     */
    public static boolean fileExists(Context context, String filename) {
        File file = context.getFileStreamPath(filename);
        return file.exists();
    }

    /**
     * True on API level 26 or higher.
     */
    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
