/*
 * Orders two Integer values by delegating to DefaultTrackSelector.e; non-Integer arguments fail
 * with ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.Comparator;

public final class TrackIndexComparator implements Comparator {

    @Override public final int compare(Object obj, Object obj2) {
        return DefaultTrackSelector.e((Integer) obj, (Integer) obj2);
    }
}
