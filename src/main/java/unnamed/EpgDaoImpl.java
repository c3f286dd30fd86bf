/*
 * Writes EPG channels to the channels table and reads back only rows whose cacheExpiration lies
 * after a given time, either one channel by id or all of them as a paged source. Inserts run
 * through one reusable insertion adapter inside a transaction; reads bind a RoomSQLiteQuery and
 * map the cursor columns back to EpgChannel.
 */
package unnamed;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dk.soltanex.epg.models.EpgChannel;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of ProgramDao over the `channels` table of EpgDatabase.
 */
public final class EpgDaoImpl implements ProgramDao {
  public final RoomDatabase db;

  /**
   * Built once in the constructor and reused by each insertChannels call; its INSERT OR REPLACE
   * overwrites a conflicting row instead of failing.
   */
  private final EntityInsertionAdapter<EpgChannel> insertionAdapterOfEpgChannel;

  public EpgDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfEpgChannel = new EntityInsertionAdapter<EpgChannel>(db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `channels` (`id`,`name`,`smallLogoPath`,`largeLogoPath`,`xlargeLogoPath`,`smallSeappLogoPath`,`largeSeappLogoPath`,`trackingId`,`cacheExpiration`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, EpgChannel entity) {
        // Placeholders are 1-based and follow the column order of the INSERT; the logo paths and
        // trackingId may be bound as NULL, the other three may not.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        bindNullable(statement, 3, entity.getSmallLogoPath());
        bindNullable(statement, 4, entity.getLargeLogoPath());
        bindNullable(statement, 5, entity.getXlargeLogoPath());
        bindNullable(statement, 6, entity.getSmallSeappLogoPath());
        bindNullable(statement, 7, entity.getLargeSeappLogoPath());
        bindNullable(statement, 8, entity.getTrackingId());
        statement.bindLong(9, entity.getCacheExpiration());
      }
    };
  }

  /**
   * Binds SQL NULL for a null value, since bindString does not take null.
   */
  private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insertChannels(List<EpgChannel> channels) {
    // Room forbids this blocking insert inside a suspending transaction on the same thread. The
    // list is then written in one transaction, and endTransaction in finally rolls it back unless
    // setTransactionSuccessful was reached.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfEpgChannel.insert(channels);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Maybe<EpgChannel> findChannels(int id, long date) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE id = ? AND cacheExpiration > ?", 2);
    statement.bindLong(1, id);
    statement.bindLong(2, date);
    // Only a row with this id that expires after date matches; the query runs when the Maybe is
    // subscribed to, not when this method returns.
    return Maybe.fromCallable(new EpgChannelQuery(this, statement));
  }

  @Override
  public DataSource.Factory<Integer, EpgChannel> getChannelsPaged(int offset, long timestamp) {
    // LIMIT -1 means no limit in SQLite, so only offset skips rows here; for example, offset 20
    // drops the first 20 unexpired channels. LimitOffsetDataSource wraps this query with its own
    // LIMIT and OFFSET for each page.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE cacheExpiration > ? LIMIT -1 OFFSET ?", 2);
    statement.bindLong(1, timestamp);
    statement.bindLong(2, offset);
    return new DataSource.Factory<Integer, EpgChannel>() {
      @Override
      public LimitOffsetDataSource<EpgChannel> create() {
        // Loads run outside a transaction, and the observer on channels is registered at once, so
        // a change to the table invalidates this source and paging gets a new one from the
        // factory.
        return new LimitOffsetDataSource<EpgChannel>(db, statement, false, true, "channels") {
          @Override
          protected List<EpgChannel> convertRows(Cursor cursor) {
            // Indexes are looked up by column name for each loaded page, so the column order of
            // SELECT * does not matter.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int smallLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smallLogoPath");
            final int largeLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "largeLogoPath");
            final int xlargeLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "xlargeLogoPath");
            final int smallSeappLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smallSeappLogoPath");
            final int largeSeappLogoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "largeSeappLogoPath");
            final int trackingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackingId");
            final int cacheExpirationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cacheExpiration");
            final List<EpgChannel> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
              result.add(new EpgChannel(
                  cursor.getInt(idIndex),
                  cursor.getString(nameIndex),
                  cursor.isNull(smallLogoIndex) ? null : cursor.getString(smallLogoIndex),
                  cursor.isNull(largeLogoIndex) ? null : cursor.getString(largeLogoIndex),
                  cursor.isNull(xlargeLogoIndex) ? null : cursor.getString(xlargeLogoIndex),
                  cursor.isNull(smallSeappLogoIndex) ? null : cursor.getString(smallSeappLogoIndex),
                  cursor.isNull(largeSeappLogoIndex) ? null : cursor.getString(largeSeappLogoIndex),
                  cursor.isNull(trackingIdIndex) ? null : cursor.getString(trackingIdIndex),
                  cursor.getLong(cacheExpirationIndex)));
            }
            return result;
          }
        };
      }
    };
  }
}
