/*
 * Runs a prepared Room query against the DAO's database and turns the first row into an
 * EpgChannel, or returns null when no row matches. Each call runs the query again. The cursor is
 * closed even if reading fails, and the query is released only when this object is finalized.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import dk.soltanex.epg.models.EpgChannel;

import java.util.concurrent.Callable;

public final class EpgChannelQuery implements Callable {
  public final RoomSQLiteQuery query;
  public final EpgDaoImpl database;

  public EpgChannelQuery(EpgDaoImpl database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public final Object call() throws Exception {
    Object obj;
    Cursor cursor = DBUtil.query(database.db, query, false);
    try {

      // Column positions are looked up by name before any row is read, and a missing column throws
      // instead of silently reading the wrong field.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int smallLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smallLogoPath");
      int largeLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "largeLogoPath");
      int xlargeLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "xlargeLogoPath");
      int smallSeappLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smallSeappLogoPath");
      int largeSeappLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "largeSeappLogoPath");
      int trackingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackingId");
      int cacheExpirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cacheExpiration");
      // Only the first row is used; any further rows are ignored.
      if (cursor.moveToFirst()) {
        int id = cursor.getInt(idIndex);
        // Text columns are checked with isNull, so SQL NULL becomes Java null for the name, the
        // logo paths and the tracking id.
        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
        String smallLogoPath = cursor.isNull(smallLogoIndex) ? null : cursor.getString(smallLogoIndex);
        String largeLogoPath = cursor.isNull(largeLogoIndex) ? null : cursor.getString(largeLogoIndex);
        String xlargeLogoPath = cursor.isNull(xlargeLogoIndex) ? null : cursor.getString(xlargeLogoIndex);
        String smallSeappLogoPath = cursor.isNull(smallSeappLogoIndex) ? null : cursor.getString(smallSeappLogoIndex);
        String largeSeappLogoPath = cursor.isNull(largeSeappLogoIndex) ? null : cursor.getString(largeSeappLogoIndex);
        obj = cursor.isNull(trackingIdIndex) ? null : cursor.getString(trackingIdIndex);
        obj =
            new EpgChannel(
                id,
                name,
                smallLogoPath,
                largeLogoPath,
                xlargeLogoPath,
                smallSeappLogoPath,
                largeSeappLogoPath,
                (String) obj,
                cursor.getLong(cacheExpirationIndex));
      } else {
        obj = null;
      }
      return obj;
    } finally {
      // Closing in finally frees the cursor on both the return path and the exception path.
      cursor.close();
    }
  }

  @Override
  public final void finalize() {
    // Releasing hands the query back to Room's shared pool, so the query must not be used after
    // this.
    query.release();
  }
}
