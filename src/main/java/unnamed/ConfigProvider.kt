/*
 * Contract for sources exposing a configuration snapshot and a readiness flag.
 */
package unnamed

interface ConfigProvider : ConfigBase {
	val config: ConfigSnapshot
	val isReady: Boolean
}
