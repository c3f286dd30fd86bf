/*
 * Maps EpgProgram objects to rows of epg_programs and back, through the RoomDatabase passed to the
 * constructor. The constructor prepares three reusable statements: an insert-or-replace binding
 * all twenty columns, a delete keyed on id, and a shared delete by tvDate. Each write method runs
 * its statement in a transaction that commits only if no exception escapes, while
 * getChannelProgramsForDay runs a pooled query and builds one EpgProgram per row. Images pass
 * through one converter as text, and booleans are stored as 1 or 0.
 */
package dk.torletro.ott.leanback.api.epg.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import dk.torletro.ott.leanback.api.epg.model.EpgProgram;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgProgramDao_Impl implements EpgProgramDao {
  // Every transaction, statement and query in this class runs against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEpgProgram;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEpgProgram;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProgramsForDay;

  // One converter serves both bind and read, so images round-trip through the same toJson and
  // fromJson pair.
  private final ImagesTypeConverter imagesTypeConverter = new ImagesTypeConverter();

  public EpgProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgProgram = new EntityInsertionAdapter<EpgProgram>(__db) {
      @Override
      public String createQuery() {
        // A row with the same id is replaced instead of raising a conflict, so inserting a fresh
        // copy of a program updates it. The column order here fixes bind indexes 1 to 20 below.
        return "INSERT OR REPLACE INTO `epg_programs`(`id`,`tvDate`,`images`,`npvrAllowed`,`scrubbingAllowed`,`canStartOver`,`isArchive`,`title`,`description`,`begin`,`end`,`channelId`,`imagePrefixSecure`,`duration`,`channelName`,`seriesChannelId`,`npvrExpireDurationDays`,`seriesId`,`seriesName`,`genreName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgProgram value) {
        stmt.bindLong(1, value.getId());
        // tvDate, images, title, description, begin, end, imagePrefixSecure and channelName are
        // NOT NULL in the table, so a null bound for any of them makes the insert fail with a
        // constraint error instead of storing it.
        if (value.getTvDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTvDate());
        }
        final String _tmp;
        // The images value is stored as the converter's text form in a TEXT column.
        _tmp = imagesTypeConverter.toJson(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final int _tmp_1;
        // Booleans become 1 or 0; the read path treats any non-zero value as true.
        _tmp_1 = value.getNpvrAllowed() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getScrubbingAllowed() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getCanStartOver() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isArchive() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getBegin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBegin());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEnd());
        }
        // Numeric fields come from getters the code never null-checks and are bound directly as
        // longs.
        stmt.bindLong(12, value.getChannelId());
        if (value.getImagePrefixSecure() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImagePrefixSecure());
        }
        stmt.bindLong(14, value.getDuration());
        if (value.getChannelName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getChannelName());
        }
        stmt.bindLong(16, value.getSeriesChannelId());
        stmt.bindLong(17, value.getNpvrExpireDurationDays());
        // seriesId, seriesName and genreName are nullable columns, so null is stored as SQL NULL
        // and read back as null.
        if (value.getSeriesId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSeriesId());
        }
        if (value.getSeriesName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSeriesName());
        }
        if (value.getGenreName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getGenreName());
        }
      }
    };
    this.__deletionAdapterOfEpgProgram = new EntityDeletionOrUpdateAdapter<EpgProgram>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so any EpgProgram carrying that id deletes the stored row whatever
        // its other fields hold; an id with no row deletes nothing.
        return "DELETE FROM `epg_programs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgProgram value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteProgramsForDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Compiled once and reused across calls; callers must acquire it and release it when done.
        final String _query = "DELETE FROM epg_programs WHERE tvDate = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<EpgProgram> epgPrograms) {
    // A whole list goes in one transaction: if any row fails, ending without
    // setTransactionSuccessful rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpgProgram.insert(epgPrograms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final EpgProgram epgProgram) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpgProgram.insert(epgProgram);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EpgProgram epgProgram) {
    __db.beginTransaction();
    try {
      // Binds the program's id into the delete statement and runs it.
      __deletionAdapterOfEpgProgram.handle(epgProgram);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProgramsForDay(final String tvDate) {
    // Acquired before the transaction and released after endTransaction in finally, so the
    // statement returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProgramsForDay.acquire();
    __db.beginTransaction();
    try {
      // With null the condition becomes tvDate = NULL, which SQL never treats as true, so nothing
      // is deleted.
      if (tvDate == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, tvDate);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProgramsForDay.release(_stmt);
    }
  }

  @Override
  public List<EpgProgram> getChannelProgramsForDay(final long channelId, final String tvDate) {
    final String _sql = "SELECT * FROM epg_programs WHERE channelId = ? AND tvDate = ?";
    // Pooled query sized for two arguments; the finally block releases it after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null tvDate matches no rows, so the method returns an empty list.
    if (tvDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tvDate);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once before the loop, so the column order of SELECT * does
      // not matter; a missing column throws at once.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTvDate = _cursor.getColumnIndexOrThrow("tvDate");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfNpvrAllowed = _cursor.getColumnIndexOrThrow("npvrAllowed");
      final int _cursorIndexOfScrubbingAllowed = _cursor.getColumnIndexOrThrow("scrubbingAllowed");
      final int _cursorIndexOfCanStartOver = _cursor.getColumnIndexOrThrow("canStartOver");
      final int _cursorIndexOfIsArchive = _cursor.getColumnIndexOrThrow("isArchive");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfBegin = _cursor.getColumnIndexOrThrow("begin");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channelId");
      final int _cursorIndexOfImagePrefixSecure = _cursor.getColumnIndexOrThrow("imagePrefixSecure");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfChannelName = _cursor.getColumnIndexOrThrow("channelName");
      final int _cursorIndexOfSeriesChannelId = _cursor.getColumnIndexOrThrow("seriesChannelId");
      final int _cursorIndexOfNpvrExpireDurationDays = _cursor.getColumnIndexOrThrow("npvrExpireDurationDays");
      final int _cursorIndexOfSeriesId = _cursor.getColumnIndexOrThrow("seriesId");
      final int _cursorIndexOfSeriesName = _cursor.getColumnIndexOrThrow("seriesName");
      final int _cursorIndexOfGenreName = _cursor.getColumnIndexOrThrow("genreName");
      // Sized from the row count; no matching rows gives an empty list, never null.
      final List<EpgProgram> _result = new ArrayList<EpgProgram>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpgProgram _item;
        _item = new EpgProgram();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTvDate;
        _tmpTvDate = _cursor.getString(_cursorIndexOfTvDate);
        _item.setTvDate(_tmpTvDate);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        // The stored text is passed to fromJson, which rebuilds the images value.
        _item.setImages(imagesTypeConverter.fromJson(_tmp));
        final boolean _tmpNpvrAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNpvrAllowed);
        // A stored 1 gives true and 0 gives false; any other non-zero value also reads as true.
        _tmpNpvrAllowed = _tmp_1 != 0;
        _item.setNpvrAllowed(_tmpNpvrAllowed);
        final boolean _tmpScrubbingAllowed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfScrubbingAllowed);
        _tmpScrubbingAllowed = _tmp_2 != 0;
        _item.setScrubbingAllowed(_tmpScrubbingAllowed);
        final boolean _tmpCanStartOver;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCanStartOver);
        _tmpCanStartOver = _tmp_3 != 0;
        _item.setCanStartOver(_tmpCanStartOver);
        final boolean _tmpArchive;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsArchive);
        _tmpArchive = _tmp_4 != 0;
        _item.setArchive(_tmpArchive);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpBegin;
        _tmpBegin = _cursor.getString(_cursorIndexOfBegin);
        _item.setBegin(_tmpBegin);
        final String _tmpEnd;
        _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
        _item.setEnd(_tmpEnd);
        final int _tmpChannelId;
        _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final String _tmpImagePrefixSecure;
        _tmpImagePrefixSecure = _cursor.getString(_cursorIndexOfImagePrefixSecure);
        _item.setImagePrefixSecure(_tmpImagePrefixSecure);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        _item.setChannelName(_tmpChannelName);
        final int _tmpSeriesChannelId;
        _tmpSeriesChannelId = _cursor.getInt(_cursorIndexOfSeriesChannelId);
        _item.setSeriesChannelId(_tmpSeriesChannelId);
        final int _tmpNpvrExpireDurationDays;
        _tmpNpvrExpireDurationDays = _cursor.getInt(_cursorIndexOfNpvrExpireDurationDays);
        _item.setNpvrExpireDurationDays(_tmpNpvrExpireDurationDays);
        final String _tmpSeriesId;
        _tmpSeriesId = _cursor.getString(_cursorIndexOfSeriesId);
        _item.setSeriesId(_tmpSeriesId);
        final String _tmpSeriesName;
        _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
        _item.setSeriesName(_tmpSeriesName);
        final String _tmpGenreName;
        _tmpGenreName = _cursor.getString(_cursorIndexOfGenreName);
        _item.setGenreName(_tmpGenreName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, also when building a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
