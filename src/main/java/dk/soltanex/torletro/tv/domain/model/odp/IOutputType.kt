/*
 * Reports a ContentType and, for each function string, a class or null.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import dk.soltanex.torletro.tv.domain.model.core.ContentType

interface IOutputType {
    fun getContentType(): ContentType
    fun getTypeClass(function: String): Class<*>?
}
