/*
 * Adapts an Android SQLiteProgram to SqliteBinder by forwarding each call unchanged; indexes
 * follow SQLite's 1-based parameter numbering, and close releases the wrapped program.
 */
package unnamed

import android.database.sqlite.SQLiteProgram

open class SqliteStatementBinder(val delegate: SQLiteProgram) : SqliteBinder {
    override fun close() = delegate.close()
    override fun bindNull(index: Int) = delegate.bindNull(index)
    override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)
    override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
}
