/*
 * Callback interface telling a listener that a live program has ended.
 */
package dk.torletro.ott.leanback.util;

public interface ProgramStatusChangeListener {
    void onLiveProgramEnded();
}
