/*
 * Outcome that is either success or a failure with an error code, 500 unless set.
 */
package unnamed

sealed class Result4 {
    object Success : Result4()
    data class Failed(
        val errorCode: Int = 500
    ) : Result4()
}
