/*
 * AutoValue type holding a key and a value, both non-null strings.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class KeyValuePair {
    @Nonnull
    public abstract String getKey();

    @Nonnull
    public abstract String getValue();
}
