package unnamed;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * Query callable of NpvrDaoImpl.observeRecordings: the NpvrQuota row, or null when there is none.
 */
public final class QuotaLoader implements Callable<QuotaEntity> {
    public final NpvrDaoImpl dao;
    public final RoomSQLiteQuery query;

    public QuotaLoader(NpvrDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public QuotaEntity call() {
        return NpvrCursors.readQuota(dao, query);
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
