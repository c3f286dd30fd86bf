/*
 * Implements ProgressDao over a RoomDatabase: an insertion adapter turns each progress entity into
 * an INSERT OR REPLACE on content_progress, and both queries read rows back through one
 * cursor-to-entity mapper. The list query runs each time its Single is subscribed, while the
 * per-asset query becomes a Flow that runs again whenever content_progress changes. Inserts run in
 * one transaction, so a batch is written whole or not at all. Each query's prepared statement is
 * released when its callable is finalized.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dk.soltanex.progress.persistence.models.ContentProgressRoomImpl;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProgressDao_Impl implements ProgressDao {
  private final RoomDatabase __db;

  // A row that clashes on a key is replaced instead of failing the batch.
  private final EntityInsertionAdapter<ContentProgressRoomImpl> __insertionAdapterOfContentProgressRoomImpl;

  public ProgressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentProgressRoomImpl = new EntityInsertionAdapter<ContentProgressRoomImpl>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The eight placeholders follow the order bind fills them, index 1 to 8.
        return "INSERT OR REPLACE INTO `content_progress` (`assetId`,`assetType`,`offsetInSeconds`,`maxOffsetInSeconds`,`mediaPath`,`percentage`,`timeStamp`,`userId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ContentProgressRoomImpl entity) {
        statement.bindString(1, entity.getAssetId());
        statement.bindString(2, entity.getAssetType());
        statement.bindLong(3, entity.getOffsetInSeconds());
        statement.bindLong(4, entity.getMaxOffsetInSeconds());
        // mediaPath is the only column bound here that may be null; a null path is bound as SQL
        // NULL.
        if (entity.getMediaPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMediaPath());
        }
        statement.bindLong(6, entity.getPercentage());
        // timeStamp is stored as text, so the list query's DESC orders it as text.
        statement.bindString(7, entity.getTimeStamp());
        statement.bindString(8, entity.getUserId());
      }
    };
  }

  @Override
  public void insertOrReplaceItems(final List<ContentProgressRoomImpl> items) {
    // Fails fast when called inside a suspending transaction, where this blocking write is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentProgressRoomImpl.insert(items);
      // Without this mark endTransaction rolls back every row of the batch, as it does when insert
      // throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<ContentProgressModel>> getAllRecentlyWatched(final String userId) {
    final String _sql = "SELECT * FROM content_progress WHERE userId = ? ORDER BY timeStamp DESC";
    // One bind argument, the user id, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    // fromCallable defers the query: it runs on each subscription, on the subscriber's scheduler,
    // never at call time.
    return Single.fromCallable(new Callable<List<ContentProgressModel>>() {
      @Override
      @NonNull
      public List<ContentProgressModel> call() throws Exception {
        // The cursor is closed in finally even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized by the row count; no matching rows give an empty list, not an error.
          final List<ContentProgressModel> _result = new ArrayList<ContentProgressModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityContentProgressRoomImpl(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every run of the callable, so it returns to Room's pool only
        // once the callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<ContentProgressRoomImpl> getProgressFromAssetId(final String userId,
      final String assetId) {
    final String _sql = "SELECT * FROM content_progress WHERE userId = ? AND assetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, assetId);
    // createFlow emits the result on start and queries again whenever content_progress is
    // invalidated; false means the read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"content_progress"}, new Callable<ContentProgressRoomImpl>() {
      @Override
      public ContentProgressRoomImpl call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final ContentProgressRoomImpl _result;
          // Only the first matching row is read; with none the Flow emits null.
          if (_cursor.moveToFirst()) {
            _result = __entityContentProgressRoomImpl(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Column indexes are looked up by name, so SELECT * maps whatever the column order; a missing
  // column throws.
  private ContentProgressRoomImpl __entityContentProgressRoomImpl(@NonNull final Cursor _cursor) {
    final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
    final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
    final int _cursorIndexOfOffsetInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetInSeconds");
    final int _cursorIndexOfMaxOffsetInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOffsetInSeconds");
    final int _cursorIndexOfMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaPath");
    final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
    final String _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
    final String _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
    final int _tmpOffsetInSeconds = _cursor.getInt(_cursorIndexOfOffsetInSeconds);
    final int _tmpMaxOffsetInSeconds = _cursor.getInt(_cursorIndexOfMaxOffsetInSeconds);
    final String _tmpMediaPath;
    if (_cursor.isNull(_cursorIndexOfMediaPath)) {
      _tmpMediaPath = null;
    } else {
      _tmpMediaPath = _cursor.getString(_cursorIndexOfMediaPath);
    }
    final int _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
    final String _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
    final String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    return new ContentProgressRoomImpl(_tmpAssetId, _tmpAssetType, _tmpOffsetInSeconds, _tmpMaxOffsetInSeconds, _tmpMediaPath, _tmpPercentage, _tmpTimeStamp, _tmpUserId);
  }

  // The entity needs no type converters, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
