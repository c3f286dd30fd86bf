/*
 * Stores and reads per-user search history in the search_query_history table through Room. The
 * constructor builds an insertion adapter and a shared DELETE statement, both tied to the same
 * database. Insert and delete each run inside a transaction that is begun and ended on the calling
 * thread. The read borrows a pooled query, walks its cursor and hands both back in a finally
 * block. Every public method first asserts that it is not running inside a suspending transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dk.soltanex.search.data.torletro.cache.SearchHistoryRoomModel;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistoryRoomModel> __insertionAdapterOfSearchHistoryRoomModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchQuery;

  public SearchHistoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds entity fields in column order: query at 1, date at 2, user id at 3. INSERT OR REPLACE
    // makes a row that conflicts with an existing key replace it instead of failing.
    this.__insertionAdapterOfSearchHistoryRoomModel = new EntityInsertionAdapter<SearchHistoryRoomModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `search_query_history` (`searchQuery`,`searchedDate`,`userId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SearchHistoryRoomModel entity) {
        statement.bindString(1, entity.getSearchQuery());
        statement.bindLong(2, entity.getSearchedDate());
        statement.bindString(3, entity.getUserId());
      }
    };
    // The DELETE is compiled once and the same statement is handed out on each acquire, so every
    // acquire must be paired with a release.
    this.__preparedStmtOfDeleteSearchQuery = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM search_query_history WHERE searchQuery = ? AND userId = ?";
      }
    };
  }

  @Override
  public void insertSearchQuery(final SearchHistoryRoomModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistoryRoomModel.insert(model);
      // Marking success before endTransaction commits the insert; if insert throws, endTransaction
      // runs without the mark and rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getSearchHistory(final String userId) {
    // The 1 is the count of bind arguments; acquire takes a pooled query object that the finally
    // block returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT searchQuery FROM search_query_history WHERE userId = ? ORDER BY searchedDate DESC", 1);
    _statement.bindString(1, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor count sizes the list, so an unknown user gives an empty list; searches dated
      // 200 and 100 come back as [the 200 one, the 100 one].
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteSearchQuery(final String searchQuery, final String userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; the outer finally
    // releases it even if the delete or commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchQuery.acquire();
    _stmt.bindString(1, searchQuery);
    _stmt.bindString(2, userId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteSearchQuery.release(_stmt);
    }
  }
}
