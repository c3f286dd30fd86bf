/*
 * Stores and reads ContentRequest rows through Room: inserts go through a
 * ContentRequestInsertionAdapter built once in the constructor, deletes build a statement sized to
 * the id list, and the two queries return Flowable lists whose Callable maps each cursor row to a
 * ContentRequestRoomModel. Writes run between the database's c() and j() calls, with n() reached
 * only when the work inside did not throw. The anonymous Callables reach the database through the
 * static getDatabase accessor.
 */
package dk.torletro.content.models.contentrequest.persistence;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.CursorUtils;
import unnamed.DescriptorNameHelper;
import unnamed.EntityInsertionAdapter;
import unnamed.RoomDbUtil;
import unnamed.RoomSqlQuery;
import unnamed.RxRoom;
import unnamed.SupportSQLiteStatement;

public final class ContentRequestDao_Impl implements ContentRequestDao {
  private final RoomDatabase __db;
  /**
   * Created once per DAO and shared by every insertContentRequests call.
   */
  private final EntityInsertionAdapter<ContentRequestRoomModel> __insertionAdapterOfContentRequestRoomModel;

  public ContentRequestDao_Impl(RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfContentRequestRoomModel = new ContentRequestInsertionAdapter(db);
  }

  /**
   * Inserts the whole list inside one c()…j() bracket; if e() throws partway, n() is skipped and
   * j() still runs from finally.
   */
  @Override
  public void insertContentRequests(final List<ContentRequestRoomModel> contentRequestRoomModels) {
    this.__db.b();
    this.__db.c();
    try {
      this.__insertionAdapterOfContentRequestRoomModel.e(contentRequestRoomModels);
      this.__db.n();
    } finally {
      this.__db.j();
    }
  }

  @Override
  public void deleteContentRequests(final List<String> contentRequestRoomModelIds) {
    this.__db.b();
    // The statement text depends on the id count, which is handed to DescriptorNameHelper.d
    // between "(" and ")", so the SQL is rebuilt on every call.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM ContentRequest WHERE contentJoinId IN (");
    final int _inputSize = contentRequestRoomModelIds.size();
    DescriptorNameHelper.d(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    this.__db.a();
    this.__db.b();
    // Compiled from the finished text, so this statement belongs to this call only.
    final SupportSQLiteStatement _stmt = this.__db.g().getWritableDatabase().T(_sql);
    // Ids are bound from index 1 in list order; for ["a", null] the loop calls w(1, "a") then
    // N0(2). In SQL a NULL inside IN compares as unknown, so it matches no row.
    int _argIndex = 1;
    for (String _item : contentRequestRoomModelIds) {
      if (_item == null) {
        _stmt.N0(_argIndex);
      } else {
        _stmt.w(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before c(), so only S() and n() sit inside the try; j() runs even if S()
    // throws.
    this.__db.c();
    try {
      _stmt.S();
      this.__db.n();
    } finally {
      this.__db.j();
    }
  }

  /**
   * Emits the rows whose contentJoinId equals the argument, ordered by position.
   */
  @Override
  public Flowable<List<ContentRequestRoomModel>> getContentRequests(final String contentJoinId) {
    final String _sql = "SELECT * FROM ContentRequest WHERE contentJoinId = ? ORDER BY position";
    final RoomSqlQuery _statement = RoomSqlQuery.c(1, _sql);
    int _argIndex = 1;
    // A null contentJoinId is bound through N0; in SQL, = with NULL is never true, so that query
    // yields an empty list.
    if (contentJoinId == null) {
      _statement.N0(_argIndex);
    } else {
      _statement.w(_argIndex, contentJoinId);
    }
    // The bound _statement is created once here and captured by the Callable, which reads it
    // whenever it is called.
    return RxRoom.a(this.__db, new String[] {"ContentRequest"}, new Callable<List<ContentRequestRoomModel>>() {
      @Override
      public List<ContentRequestRoomModel> call() throws Exception {
        final Cursor _cursorIndices = RoomDbUtil.b(ContentRequestDao_Impl.getDatabase(ContentRequestDao_Impl.this), _statement);
        try {
          // Column positions are looked up by name once per call, so the row loop reads by index
          // and does not depend on the column order of SELECT *.
          final int _cursorIndexOfId = CursorUtils.a(_cursorIndices, "id");
          final int _cursorIndexOfContentJoinId = CursorUtils.a(_cursorIndices, "contentJoinId");
          final int _cursorIndexOfPosition = CursorUtils.a(_cursorIndices, "position");
          final int _cursorIndexOfLabel = CursorUtils.a(_cursorIndices, "label");
          final int _cursorIndexOfSize = CursorUtils.a(_cursorIndices, "size");
          final int _cursorIndexOfTemplate = CursorUtils.a(_cursorIndices, "template");
          final int _cursorIndexOfLayout = CursorUtils.a(_cursorIndices, "layout");
          final int _cursorIndexOfOutputType = CursorUtils.a(_cursorIndices, "outputType");
          final int _cursorIndexOfRequestUrl = CursorUtils.a(_cursorIndices, "requestUrl");
          final int _cursorIndexOfPageLinkId = CursorUtils.a(_cursorIndices, "pageLinkId");
          // getCount sizes the list up front; with no matching rows the loop never runs and an
          // empty list is returned.
          final List<ContentRequestRoomModel> _result = new ArrayList<ContentRequestRoomModel>(_cursorIndices.getCount());
          while (_cursorIndices.moveToNext()) {
            final ContentRequestRoomModel _item;
            final String _tmpId;
            if (_cursorIndices.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursorIndices.getString(_cursorIndexOfId);
            }
            final String _tmpContentJoinId;
            if (_cursorIndices.isNull(_cursorIndexOfContentJoinId)) {
              _tmpContentJoinId = null;
            } else {
              _tmpContentJoinId = _cursorIndices.getString(_cursorIndexOfContentJoinId);
            }
            // position is the one column read without an isNull check, since it is held as a
            // primitive int.
            final int _tmpPosition;
            _tmpPosition = _cursorIndices.getInt(_cursorIndexOfPosition);
            final String _tmpLabel;
            if (_cursorIndices.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursorIndices.getString(_cursorIndexOfLabel);
            }
            final String _tmpSize;
            if (_cursorIndices.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursorIndices.getString(_cursorIndexOfSize);
            }
            final String _tmpTemplate;
            if (_cursorIndices.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursorIndices.getString(_cursorIndexOfTemplate);
            }
            final String _tmpLayout;
            if (_cursorIndices.isNull(_cursorIndexOfLayout)) {
              _tmpLayout = null;
            } else {
              _tmpLayout = _cursorIndices.getString(_cursorIndexOfLayout);
            }
            final String _tmpOutputType;
            if (_cursorIndices.isNull(_cursorIndexOfOutputType)) {
              _tmpOutputType = null;
            } else {
              _tmpOutputType = _cursorIndices.getString(_cursorIndexOfOutputType);
            }
            final String _tmpRequestUrl;
            if (_cursorIndices.isNull(_cursorIndexOfRequestUrl)) {
              _tmpRequestUrl = null;
            } else {
              _tmpRequestUrl = _cursorIndices.getString(_cursorIndexOfRequestUrl);
            }
            final String _tmpPageLinkId;
            if (_cursorIndices.isNull(_cursorIndexOfPageLinkId)) {
              _tmpPageLinkId = null;
            } else {
              _tmpPageLinkId = _cursorIndices.getString(_cursorIndexOfPageLinkId);
            }
            // Constructor arguments follow the same column order as the adapter's INSERT list,
            // from id to pageLinkId.
            _item = new ContentRequestRoomModel(_tmpId,_tmpContentJoinId,_tmpPosition,_tmpLabel,_tmpSize,_tmpTemplate,_tmpLayout,_tmpOutputType,_tmpRequestUrl,_tmpPageLinkId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a row read throws.
          _cursorIndices.close();
        }
      }

      // The d() call on _statement is tied to the Callable's finalization, so it waits until the
      // Callable is collected.
      @Override
      public final void finalize() {
        _statement.d();
      }
    });
  }

  /**
   * Matches requestUrl with SQL LIKE using the caller's pattern as is, so wildcards must be
   * supplied: "%/page/42%" matches any URL containing /page/42. Without ORDER BY, row order is not
   * set by the query.
   */
  @Override
  public Flowable<List<ContentRequestRoomModel>> getContentRequestByUrlLikePattern(
      final String requestUrlPattern) {
    final String _sql = "SELECT * FROM ContentRequest WHERE requestUrl LIKE ?";
    final RoomSqlQuery _statement = RoomSqlQuery.c(1, _sql);
    int _argIndex = 1;
    if (requestUrlPattern == null) {
      _statement.N0(_argIndex);
    } else {
      _statement.w(_argIndex, requestUrlPattern);
    }
    return RxRoom.a(this.__db, new String[] {"ContentRequest"}, new Callable<List<ContentRequestRoomModel>>() {
      @Override
      public List<ContentRequestRoomModel> call() throws Exception {
        final Cursor _cursorIndices = RoomDbUtil.b(ContentRequestDao_Impl.getDatabase(ContentRequestDao_Impl.this), _statement);
        try {
          // Row mapping is the same as in getContentRequests; a change to the columns must be made
          // in both Callables and in the insertion adapter.
          final int _cursorIndexOfId = CursorUtils.a(_cursorIndices, "id");
          final int _cursorIndexOfContentJoinId = CursorUtils.a(_cursorIndices, "contentJoinId");
          final int _cursorIndexOfPosition = CursorUtils.a(_cursorIndices, "position");
          final int _cursorIndexOfLabel = CursorUtils.a(_cursorIndices, "label");
          final int _cursorIndexOfSize = CursorUtils.a(_cursorIndices, "size");
          final int _cursorIndexOfTemplate = CursorUtils.a(_cursorIndices, "template");
          final int _cursorIndexOfLayout = CursorUtils.a(_cursorIndices, "layout");
          final int _cursorIndexOfOutputType = CursorUtils.a(_cursorIndices, "outputType");
          final int _cursorIndexOfRequestUrl = CursorUtils.a(_cursorIndices, "requestUrl");
          final int _cursorIndexOfPageLinkId = CursorUtils.a(_cursorIndices, "pageLinkId");
          final List<ContentRequestRoomModel> _result = new ArrayList<ContentRequestRoomModel>(_cursorIndices.getCount());
          while (_cursorIndices.moveToNext()) {
            final ContentRequestRoomModel _item;
            final String _tmpId;
            if (_cursorIndices.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursorIndices.getString(_cursorIndexOfId);
            }
            final String _tmpContentJoinId;
            if (_cursorIndices.isNull(_cursorIndexOfContentJoinId)) {
              _tmpContentJoinId = null;
            } else {
              _tmpContentJoinId = _cursorIndices.getString(_cursorIndexOfContentJoinId);
            }
            final int _tmpPosition;
            _tmpPosition = _cursorIndices.getInt(_cursorIndexOfPosition);
            final String _tmpLabel;
            if (_cursorIndices.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursorIndices.getString(_cursorIndexOfLabel);
            }
            final String _tmpSize;
            if (_cursorIndices.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursorIndices.getString(_cursorIndexOfSize);
            }
            final String _tmpTemplate;
            if (_cursorIndices.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursorIndices.getString(_cursorIndexOfTemplate);
            }
            final String _tmpLayout;
            if (_cursorIndices.isNull(_cursorIndexOfLayout)) {
              _tmpLayout = null;
            } else {
              _tmpLayout = _cursorIndices.getString(_cursorIndexOfLayout);
            }
            final String _tmpOutputType;
            if (_cursorIndices.isNull(_cursorIndexOfOutputType)) {
              _tmpOutputType = null;
            } else {
              _tmpOutputType = _cursorIndices.getString(_cursorIndexOfOutputType);
            }
            final String _tmpRequestUrl;
            if (_cursorIndices.isNull(_cursorIndexOfRequestUrl)) {
              _tmpRequestUrl = null;
            } else {
              _tmpRequestUrl = _cursorIndices.getString(_cursorIndexOfRequestUrl);
            }
            final String _tmpPageLinkId;
            if (_cursorIndices.isNull(_cursorIndexOfPageLinkId)) {
              _tmpPageLinkId = null;
            } else {
              _tmpPageLinkId = _cursorIndices.getString(_cursorIndexOfPageLinkId);
            }
            _item = new ContentRequestRoomModel(_tmpId,_tmpContentJoinId,_tmpPosition,_tmpLabel,_tmpSize,_tmpTemplate,_tmpLayout,_tmpOutputType,_tmpRequestUrl,_tmpPageLinkId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursorIndices.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.d();
      }
    });
  }

  /**
   * Runs the interface's default putContentRequests inside one c()…j() bracket, so whatever it
   * does with this DAO happens within that bracket; n() is skipped if it throws.
   */
  @Override
  public void putContentRequests(final List<ContentRequestRoomModel> contentRequestRoomModels) {
    this.__db.c();
    try {
      ContentRequestDao.DefaultImpls.putContentRequests(this, contentRequestRoomModels);
      this.__db.n();
    } finally {
      this.__db.j();
    }
  }

  /**
   * Returns an empty list: every column here maps straight to a String or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Gives the anonymous Callables the DAO's database field.
   */
  public static RoomDatabase getDatabase(ContentRequestDao_Impl database) {
    return database.__db;
  }
}
