/*
 * Reads the pool size from a system property; a missing or non-numeric value falls back to 2 *
 * 1024 * 1024.
 */
package unnamed

val poolSize: Int = runCatching {
    System.getProperty("kotlinx.serialization.json.pool.size").toIntOrNull()
}.getOrNull() ?: (2 * 1024 * 1024)
