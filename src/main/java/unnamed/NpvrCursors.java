/*
 * Turns the cursors of NpvrDaoImpl's Room queries into a count, a quota row or a list of
 * recordings. Each reader opens its cursor through query and closes it in a finally block, so the
 * cursor is released whether mapping returns or throws. Columns are found by name through
 * CursorUtil.getColumnIndexOrThrow, so a column missing from a query's result makes the read throw
 * rather than pick a wrong index.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import dk.soltanex.torletro.tv.domain.model.recordings.RecordingType;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows of the NpvrDaoImpl queries, as Room's generated query callables do.
 */
final class NpvrCursors {

    /**
     * Holds only static readers, so no instance is ever made.
     */
    private NpvrCursors() {
    }

    /**
     * Runs the prepared query on the DAO's database; false asks Room not to copy the cursor into
     * memory, and null passes no cancellation signal.
     */
    static Cursor query(NpvrDaoImpl dao, RoomSQLiteQuery query) {
        return DBUtil.query(dao.database, query, false, null);
    }

    /** The first column of the first row, 0 on an empty result. */
    static Integer readCount(NpvrDaoImpl dao, RoomSQLiteQuery query) {
        Cursor cursor = query(dao, query);
        try {
            // A row whose first column is SQL NULL also yields 0, so a count or sum over no rows
            // never comes back as null.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    static QuotaEntity readQuota(NpvrDaoImpl dao, RoomSQLiteQuery query) {
        Cursor cursor = query(dao, query);
        try {
            // No row means no stored quota, so null is returned; when there are several rows only
            // the first is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // currentlyRecordedHours is read as a double so fractional hours survive, while the
            // id, quota and recording count are read as longs.
            return new QuotaEntity(
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "recordedHoursQuota")),
                    cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "currentlyRecordedHours")),
                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "numberOfRecordings")));
        } finally {
            cursor.close();
        }
    }

    static List<RecordingEntity> readRecordings(NpvrDaoImpl dao, RoomSQLiteQuery query) {
        Cursor cursor = query(dao, query);
        try {
            // getCount only presizes the list; moveToNext from the start position visits each row
            // once, and an empty cursor gives an empty list.
            List<RecordingEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readRecording(dao, cursor));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    private static String string(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        // Checked before getString so a SQL NULL maps to a Java null explicitly.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Long nullableLong(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        // Boxed so a NULL column stays null instead of becoming 0; recordingType and the three
        // timestamps depend on that.
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static int integer(Cursor cursor, String column) {
        // Used for integer columns with no null check, and for the archive and toKeep flags, where
        // any non-zero value means true.
        return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    private static RecordingEntity readRecording(NpvrDaoImpl dao, Cursor cursor) {
        // Read as a nullable value first, so a NULL column gives a null RecordingType instead of
        // calling fromValue with 0.
        Long recordingType = nullableLong(cursor, "recordingType");
        // The program is built from the same flat row as the recording, so each query must select
        // the program's columns too; begin, end and expiresFromArchive are turned into timestamps
        // by the DAO's recordingMapper.
        NpvrProgramRoom program = new NpvrProgramRoom(
                integer(cursor, "programId"),
                integer(cursor, "duration"),
                integer(cursor, "seriesIdProgram"),
                integer(cursor, "seriesChannelId"),
                integer(cursor, "channelId"),
                recordingType == null ? null : RecordingType.fromValue(recordingType.intValue()),
                string(cursor, "channelName"),
                string(cursor, "tvDate"),
                string(cursor, "description"),
                string(cursor, "genre"),
                string(cursor, "genreId"),
                string(cursor, "subGenre"),
                string(cursor, "episodeId"),
                string(cursor, "seriesName"),
                string(cursor, "imagePrefixSecure"),
                string(cursor, "id"),
                string(cursor, "title"),
                string(cursor, "coverUrl"),
                string(cursor, "backdropUrl"),
                string(cursor, "imageUrl"),
                string(cursor, "logoUrl"),
                dao.recordingMapper.fromTimestamp(nullableLong(cursor, "begin")),
                dao.recordingMapper.fromTimestamp(nullableLong(cursor, "end")),
                dao.recordingMapper.fromTimestamp(nullableLong(cursor, "expiresFromArchive")),
                integer(cursor, "archive") != 0);
        // The recording wraps the program built above, with the stored toKeep integer turned into
        // a boolean.
        return new RecordingEntity(
                string(cursor, "eventId"),
                string(cursor, "expirationDate"),
                string(cursor, "recordId"),
                string(cursor, "seriesId"),
                string(cursor, "status"),
                integer(cursor, "toKeep") != 0,
                string(cursor, "adaptedPlayingUrl"),
                string(cursor, "playingUrlHttp"),
                program);
    }
}
