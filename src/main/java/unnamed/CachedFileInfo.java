/*
 * AutoValue value type pairing a cache configuration with a file and its name.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.io.File;

@AutoValue
public abstract class CachedFileInfo {
    public abstract CacheMetadata getConfig();
    
    public abstract File getFile();
    
    public abstract String getName();
}
