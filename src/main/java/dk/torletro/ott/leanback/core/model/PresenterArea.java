package dk.torletro.ott.leanback.core.model;

import java.io.Serializable;

/**
 * Enumeration to map between different areas of the app and Presenters.
 */
public enum PresenterArea implements Serializable {
    /**
     * Serialized by constant name, so renaming a constant breaks values serialized earlier.
     */
    BROWSE, SYNOPSIS, VIDEO_PLAYER
}
