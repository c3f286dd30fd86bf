/*
 * An error value with an HTTP code, a message, an optional custom code and an optional user
 * message. Equality, hashing and toString use all four fields.
 */
package unnamed

class StreamUrlError(val httpCode: Int, val errorMessage: String, val customCode: Int?, val userMessage: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamUrlError) return false

        if (httpCode != other.httpCode) return false
        if (errorMessage != other.errorMessage) return false
        if (customCode != other.customCode) return false
        if (userMessage != other.userMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = httpCode.hashCode()
        result = 31 * result + errorMessage.hashCode()
        // Null optional fields contribute 0 to the hash.
        result = 31 * result + (customCode?.hashCode() ?: 0)
        result = 31 * result + (userMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StreamUrlError(httpCode=$httpCode, errorMessage=$errorMessage, customCode=$customCode, userMessage=$userMessage)"
    }
}
