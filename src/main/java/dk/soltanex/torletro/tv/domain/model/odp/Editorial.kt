/*
 * Serializable record of an editorial's category, content, image and title strings.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import java.io.Serializable

data class Editorial (

    val category: String,
    val content: String,
    val image: String,
    val title: String
) : Serializable
