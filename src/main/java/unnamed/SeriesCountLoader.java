package unnamed;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * Query callable of NpvrDaoImpl.loadSeries: the number of NpvrSeries rows with the series id.
 */
public final class SeriesCountLoader implements Callable<Integer> {
    public final NpvrDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SeriesCountLoader(NpvrDaoImpl dao, RoomSQLiteQuery query) {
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
