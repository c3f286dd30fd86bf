/*
 * Runs a table query when called, on whatever thread calls it. It first prepares the session's
 * backend, then checks that the backend's store is initialized, then passes the captured table,
 * column and filter to that store and returns its result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeferredQueryTask implements Callable {
    public final QuerySession session;
    public final String tableName;
    public final String columnName;
    public final String filter;

    public DeferredQueryTask(QuerySession session, String tableName, String columnName, String filter) {
        this.session = session;
        this.tableName = tableName;
        this.columnName = columnName;
        this.filter = filter;
    }

    @Override
    public final Object call() throws Exception {
        QuerySession session = this.session;
        session.backend.prepare();
        QueryStore store = session.backend.store;
        ComponentChecks.checkInitialized(store);
        String filter = this.filter;
        return store.query(tableName, columnName, filter);
    }
}
