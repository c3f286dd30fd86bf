package unnamed;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * Query callable of NpvrDaoImpl.removeSeries: the number of recordings with the event id.
 */
public final class RecordingCountLoader implements Callable<Integer> {
    public final NpvrDaoImpl dao;
    public final RoomSQLiteQuery query;

    public RecordingCountLoader(NpvrDaoImpl dao, RoomSQLiteQuery query) {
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
