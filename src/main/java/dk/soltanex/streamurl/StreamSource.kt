/*
 * Sealed, string-tagged stream sources. Each subclass exposes one shared companion instance.
 */
package dk.soltanex.streamurl

sealed class StreamSource(
    val typeName: String
) {

    class NpvrSourceType(typeName: String) : StreamSource(typeName) {
        companion object {
            val NPVR = NpvrSourceType("npvr")
        }
    }

    class UndefinedSourceType(typeName: String) : StreamSource(typeName) {
        companion object {
            val UNDEFINED = UndefinedSourceType("undefined")
        }
    }
}
