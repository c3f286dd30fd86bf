/*
 * Creates an empty marker file named markerName inside a FileStore's rootDir. An IOException is
 * logged under the FirebaseCrashlytics tag and not rethrown; a file that already exists is left as
 * it is.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CrashMarker {
    public final Object markerName;
    public final Object directory;

    public CrashMarker(FileStore directory, String markerName) {
        this.markerName = markerName;
        this.directory = directory;
    }

    public final void createMarker() {
        Object markerName = this.markerName;
        try {
            FileStore directory = (FileStore)this.directory;
            String name = (String)markerName;
            new File(directory.rootDir, name).createNewFile();
        }
        catch(IOException exception) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (String)markerName, exception);
        }
    }

    /**
     * This form puts a synchronized HashMap in directory and the store in markerName. createMarker
     * casts those fields to FileStore and String, so it applies only to objects made with the
     * first constructor.
     */
    public CrashMarker(KeyedStore store) {
        this.directory = Collections.synchronizedMap(new HashMap<>());
        this.markerName = store;
    }
}
