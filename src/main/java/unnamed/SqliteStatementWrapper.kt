/*
 * Adapts an Android SQLiteStatement to SqliteStatement, with binding done by the inherited binder.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

/**
 * Wraps an [SQLiteStatement] as a [SqliteStatement].
 */
internal class SqliteStatementWrapper(private val statement: SQLiteStatement) :
    SqliteStatementBinder(statement), SqliteStatement {

    /**
     * Returns the number of rows that the UPDATE or DELETE changed.
     */
    override fun executeUpdate(): Int = statement.executeUpdateDelete()

    override fun executeInsert(): Long = statement.executeInsert()
}
