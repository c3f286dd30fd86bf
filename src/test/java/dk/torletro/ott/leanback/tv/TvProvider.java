package dk.torletro.ott.leanback.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The TV's provider (TvContract's authority), in memory: the channel, preview_program and
 * watch_next_program tables, each row under the id insert hands out and stamped with the caller's
 * package, as the system's provider does. A uri with an id reads, updates and deletes that row, one
 * with a channel parameter that channel's programs; the selection is not read. TvSession registers it;
 * describe() prints what the app wrote.
 */
public class TvProvider extends ContentProvider {
    private final Map<String, Map<Long, ContentValues>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private Map<Long, ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(0), t -> new LinkedHashMap<>());
    }

    /** The rows of the uri's table (those of its channel parameter's channel), or the one row its id names. */
    private List<ContentValues> rows(Uri uri) {
        Map<Long, ContentValues> table = table(uri);
        if (uri.getPathSegments().size() < 2) {
            List<ContentValues> rows = new ArrayList<>();
            for (ContentValues row : table.values()) {
                if (uri.getQueryParameter("channel") == null
                        || uri.getQueryParameter("channel").equals(row.getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))) {
                    rows.add(row);
                }
            }
            return rows;
        }
        ContentValues row = table.get(ContentUris.parseId(uri));
        return row == null ? new ArrayList<>() : List.of(row);
    }

    /** Copies of a table's rows (channel, preview_program, watch_next_program), oldest first. */
    public synchronized List<ContentValues> rows(String table) {
        List<ContentValues> copies = new ArrayList<>();
        for (ContentValues row : tables.getOrDefault(table, Map.of()).values()) {
            copies.add(new ContentValues(row));
        }
        return copies;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = rows(uri);
        String[] columns = projection;
        if (columns == null) {
            Set<String> all = new LinkedHashSet<>();
            for (ContentValues row : rows) {
                all.addAll(row.keySet());
            }
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put(TvContract.BaseTvColumns._ID, id);
        row.put(TvContract.BaseTvColumns.COLUMN_PACKAGE_NAME, getContext().getPackageName());
        table(uri).put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        for (ContentValues row : rows) {
            row.putAll(values);
        }
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (ContentValues row : rows(uri)) {
            table(uri).remove(row.getAsLong(TvContract.BaseTvColumns._ID));
            deleted++;
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * What the app wrote, as the TV's home screen shows it: each channel with its programs' titles
     * (the first three and their number), and the Watch Next row's titles with their positions.
     */
    public synchronized String describe() {
        List<String> channels = new ArrayList<>();
        for (ContentValues channel : tables.getOrDefault("channel", Map.of()).values()) {
            List<String> titles = new ArrayList<>();
            for (ContentValues p : tables.getOrDefault("preview_program", Map.of()).values()) {
                if (channel.getAsLong(TvContract.BaseTvColumns._ID).equals(p.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))) {
                    titles.add(p.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
                }
            }
            channels.add(channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME) + " (" + titles.size() + "): "
                    + String.join(", ", titles.subList(0, Math.min(3, titles.size()))) + (titles.size() > 3 ? ", ..." : ""));
        }
        List<String> watchNext = new ArrayList<>();
        for (ContentValues p : tables.getOrDefault("watch_next_program", Map.of()).values()) {
            watchNext.add(p.getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE) + " (" + p.getAsString(TvContract.WatchNextPrograms.COLUMN_CONTENT_ID)
                    + ") at " + time(p.getAsLong(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS))
                    + " of " + time(p.getAsLong(TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS)));
        }
        return "home-screen channels: " + channels + "\nwatch next: " + watchNext;
    }

    private static String time(Long millis) {
        if (millis == null) {
            return "?";
        }
        long s = millis / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
