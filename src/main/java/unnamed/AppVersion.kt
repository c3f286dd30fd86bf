/*
 * Holds a three-part version number and orders versions by major, then minor, then patch. The
 * nested parser turns a dotted string into a version or null. Equality and hashing use the same
 * three fields, so equal versions hash alike.
 */
package unnamed

class AppVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
) {
    fun isNewerThan(versionToCompare: AppVersion): Boolean {
        // Lower parts count only when every higher part is equal: 2.0.0 is newer than 1.9.9, 1.3.0
        // is newer than 1.2.7, and equal versions give false.
        return major > versionToCompare.major ||
            (major == versionToCompare.major && minor > versionToCompare.minor) ||
            (major == versionToCompare.major && minor == versionToCompare.minor && patch > versionToCompare.patch)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppVersion) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        return true
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        return "AppVersion(major=$major, minor=$minor, patch=$patch)"
    }

    object AppVersionParser {
        @JvmStatic
        fun parse(versionString: String): AppVersion? {
            val parts = versionString.split(".")
            if (parts.size != 3) {
                return null
            }
            val major = parts.getOrNull(0)?.toIntOrNull()
            val minor = parts.getOrNull(1)?.toIntOrNull()
            val patch = parts.getOrNull(2)?.toIntOrNull()
            if (major == null || minor == null || patch == null) {
                return null
            }
            return AppVersion(major, minor, patch)
        }
    }
}
