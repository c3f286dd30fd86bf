/*
 * Error Prone requires implementations of this marker interface to be deeply immutable.
 */
package unnamed;

import com.google.errorprone.annotations.Immutable;

@Immutable
public interface ImmutableMarker {}
