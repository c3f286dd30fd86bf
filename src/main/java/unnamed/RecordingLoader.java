/*
 * Wraps a prepared Room query as a Callable. call() reads the recordings through
 * NpvrCursors.readRecordings, and the query goes back to Room only when the loader is finalized.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Query callable of NpvrDaoImpl.getRecording: the recordings with the event id.
 */
public final class RecordingLoader implements Callable<List<RecordingEntity>> {
    public final NpvrDaoImpl dao;
    public final RoomSQLiteQuery query;

    public RecordingLoader(NpvrDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<RecordingEntity> call() {
        return NpvrCursors.readRecordings(dao, query);
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
