/*
 * Parses a version string into a SemanticVersion; strict mode needs major, minor and patch, while
 * lax mode needs only major.
 */
package unnamed

import io.github.z4kn4fein.semver.VersionFormatException

object SemverParser {
  fun parseVersion(version: String, strict: Boolean): SemanticVersion {
    val match = (if (strict) SemanticVersion.VERSION_PATTERN else SemanticVersion.VERSION_PATTERN_LAX).matchEntire(version)
      ?: throw VersionFormatException("Invalid version: $version")
    // toIntOrNull yields null for an absent group or a number too large for Int, which leads to
    // the invalid-version exception below.
    val major = match.groupValues[1].toIntOrNull()
    val minor = match.groupValues[2].toIntOrNull()
    val patch = match.groupValues[3].toIntOrNull()
    val preRelease: String? = match.groups[4]?.value
    val metadata: String? = match.groups[5]?.value
    return when {
      strict && major != null && minor != null && patch != null -> SemanticVersion(
        major = major,
        minor = minor,
        patch = patch,
        preRelease = preRelease,
        metadata = metadata
      )
      // Lax mode fills missing parts with 0, so "1.2" becomes 1.2.0 when the lax pattern accepts
      // it.
      !strict && major != null -> SemanticVersion(
        major = major,
        minor = minor ?: 0,
        patch = patch ?: 0,
        preRelease = preRelease,
        metadata = metadata
      )
      else -> throw VersionFormatException("Invalid version: $version")
    }
  }
}
