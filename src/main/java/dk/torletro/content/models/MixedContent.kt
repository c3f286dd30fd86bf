/*
 * Holds a list of mixed items whose element types are left untyped as Any.
 */
package dk.torletro.content.models

data class MixedContent(
    val mixedContentApiModels: List<Any>
)
