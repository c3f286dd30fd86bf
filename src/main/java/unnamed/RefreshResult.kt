/*
 * Holds the outcome of a refresh as a success flag and an optional error message, with value
 * equality over both.
 */
package unnamed

class RefreshResult(
    val error: String?,
    val isSuccess: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefreshResult) return false
        if (isSuccess != other.isSuccess) return false
        return error == other.error
    }

    /**
     * A null error hashes to 0, consistent with equals.
     */
    override fun hashCode(): Int = isSuccess.hashCode() * 31 + (error?.hashCode() ?: 0)

    override fun toString(): String = "RefreshResult(isSuccess=$isSuccess, error=$error)"
}
