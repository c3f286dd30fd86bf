/*
 * Captures the runtime's available processor count once, at object initialization; later changes
 * are not reflected.
 */
package unnamed

object CpuInfo {

  val processorCount: Int = Runtime.getRuntime().availableProcessors()
}
