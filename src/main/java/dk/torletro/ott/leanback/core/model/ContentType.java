package dk.torletro.ott.leanback.core.model;

import java.io.Serializable;

/**
 * Enumeration to distinguish between different types of content.
 */
public enum ContentType implements Serializable {
    /**
     * Java serializes enum constants by name, so renaming one breaks values serialized earlier.
     */
    MOVIE, TV_PROGRAM, TV_SERIES, TV_RECORDING
}
