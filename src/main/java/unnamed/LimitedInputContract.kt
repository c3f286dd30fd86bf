package unnamed

/**
 * What the device-code login executor reports to the screen; it is also the executor's token
 * store.
 */
interface LimitedInputContract : TokenStore {
    fun cancel()

    fun reset()

    fun fail(throwable: Throwable)

    fun showVerificationCode(userCode: String, verificationUri: String, verificationUriComplete: String)
}
