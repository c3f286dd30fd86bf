/*
 * Wraps one prepared Room query as a Callable: call passes the DAO and query to
 * NpvrCursors.readCount and returns its integer, and the query is released only in finalize, not
 * after each call.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * Query callable of NpvrDaoImpl.loadAll: the number of generated or recorded recordings.
 */
public final class StoredRecordingCountLoader implements Callable<Integer> {
    public final NpvrDaoImpl dao;
    public final RoomSQLiteQuery query;

    public StoredRecordingCountLoader(NpvrDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Integer call() {
        return NpvrCursors.readCount(dao, query);
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
