/*
 * Declares a closeable SQL database handle covering transactions, raw statements, compiled
 * statements and cursor queries, one of them cancellable by a CancellationSignal.
 */
package unnamed

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal

import java.io.Closeable

interface SqlDatabase : Closeable {

    fun beginTransaction()

    fun endTransaction()

    fun query(query: SqlQuery): Cursor

    @Throws(SQLException::class)
    fun execSQL(sql: String)

    fun compileStatement(sql: String): SqlStatement

    fun inTransaction(): Boolean

    fun isOpen(): Boolean

    fun isDbLockedByCurrentThread(): Boolean

    fun setTransactionSuccessful()

    fun queryWithSignal(query: SqlQuery, cancellationSignal: CancellationSignal): Cursor

    fun beginTransactionNonExclusive()
}
