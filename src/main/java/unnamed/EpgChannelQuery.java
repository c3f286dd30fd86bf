package unnamed;

import android.database.Cursor;

import dk.soltanex.epg.models.EpgChannel;

import java.util.concurrent.Callable;

public final class EpgChannelQuery implements Callable {
  public final RoomSqlQuery query;
  public final EpgChannelDao database;

  public EpgChannelQuery(EpgChannelDao database, RoomSqlQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public final Object call() throws Exception {
    Object obj;
    Cursor cursor = RoomDbUtil.query(database.db, query);
    try {

      int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "");
      int nameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name");
      int smallLogoIndex = CursorUtils.getColumnIndexOrThrow(cursor, "smallLogoPath");
      int largeLogoIndex = CursorUtils.getColumnIndexOrThrow(cursor, "largeLogoPath");
      int xlargeLogoIndex = CursorUtils.getColumnIndexOrThrow(cursor, "xlargeLogoPath");
      int smallSeappLogoIndex = CursorUtils.getColumnIndexOrThrow(cursor, "smallSeappLogoPath");
      int largeSeappLogoIndex = CursorUtils.getColumnIndexOrThrow(cursor, "largeSeappLogoPath");
      int trackingIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "trackingId");
      int cacheExpirationIndex = CursorUtils.getColumnIndexOrThrow(cursor, "cacheExpiration");
      if (cursor.moveToFirst()) {
        int id = cursor.getInt(idIndex);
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
      cursor.close();
    }
  }

  @Override
  public final void finalize() {
    query.release();
  }
}
