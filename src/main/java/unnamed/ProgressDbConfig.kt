/*
 * Open configuration holder whose database name is fixed to progress-db.
 */
package unnamed

open class ProgressDbConfig {
    val databaseName: String = "progress-db"
}
