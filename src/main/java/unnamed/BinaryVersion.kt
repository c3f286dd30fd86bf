/*
 * Holds a binary version number and decides whether this version is readable against a version
 * taken from the language version, with a strict or a lenient upper limit.
 */
package unnamed

public class BinaryVersion(
    public val strictVersioning: Boolean,
    versionArray: IntArray
) : VersionNumbers(*versionArray) {

    public constructor(
        vararg versionArray: Int
    ) : this(false, versionArray)

    /**
     * Raises the argument to the limit when the limit is higher by major/minor, then accepts only
     * if this version is not above the result. For example, lenient with argument 1.9 gives a
     * limit of 2.1, so 2.1 passes; strict gives a limit of 2.0, so 2.1 fails.
     */
    public fun isCompatibleWith(metadataVersionFromLanguageVersion: BinaryVersion): Boolean {
        var limit = LANGUAGE_VERSION_2_0
        if (major == 2 && minor == 0 && limit.major == 1 && limit.minor == 8) {
            return true
        }
        if (!strictVersioning) {
            limit = NEXT_VERSION
        }
        var version = metadataVersionFromLanguageVersion
        if (limit.major > version.major || limit.major >= version.major && limit.minor > version.minor) {
            version = limit
        }
        // Versions 1.0 and 0.x are rejected whatever the limit.
        if ((major == 1 && minor == 0) || major == 0) {
            return false
        }
        return !(major > version.major || major >= version.major && minor > version.minor)
    }

    public companion object {
        @JvmField
        public val LANGUAGE_VERSION_2_0: BinaryVersion = BinaryVersion(2, 0, 0)

        @JvmField
        public val NEXT_VERSION: BinaryVersion =
            if (LANGUAGE_VERSION_2_0.major == 1 && LANGUAGE_VERSION_2_0.minor == 9) BinaryVersion(2, 0, 0)
            else BinaryVersion(LANGUAGE_VERSION_2_0.major, LANGUAGE_VERSION_2_0.minor + 1, 0)

        init {
            // An empty version is created here; the instance is not kept
            BinaryVersion()
        }
    }

}
