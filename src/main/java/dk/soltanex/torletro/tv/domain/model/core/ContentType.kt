package dk.soltanex.torletro.tv.domain.model.core

import java.io.Serializable

/**
 * Value object, acts as a base contract to define what type of data to display and how it should be handled
 * throughout the application. Each data element should have one of these types attached to it which can then
 * be used for formatting, mapping or other customized displays and handling.
 */
enum class ContentType: Serializable{
    /**
     * Java serialization stores enum constants by name, so renaming one breaks values already
     * serialized.
     */
    MOVIE, // Movies
    TV_PROGRAM, // TV channel program element
    TV_SERIES, // TV channel program series element
    TV_RECORDING, // TV channel recordings element
    PAGE_LINKS, // Page links
    MIXED, // Mixed data element
    BUTTON,


}
