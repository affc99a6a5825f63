/*
 * An exception that can carry a detail message next to the standard one, read back as null when
 * empty.
 */
package cz.garrolix.androidapi.exception

class ErrorResponseException : Exception {

    /**
     * Empty by default, and only the two-string constructor sets it.
     */
    var detailMessage = ""

    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, detailMessage: String) : super(message) {
        this.detailMessage = detailMessage
    }

    /**
     * Maps the empty string to null so callers can apply ?: fallbacks.
     */
    val detailMessageNullable: String? get() {
        return if (detailMessage.isNotEmpty()) {
            detailMessage
        } else {
            null
        }
    }

}
