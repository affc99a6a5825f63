/*
 * Classifies a user-account failure by its message. Every constructor compares that message with
 * "inactive" and "disabled" to set type to INACTIVE, DISABLED or OTHER. An optional detail message
 * is kept beside it and read back as null when empty.
 */
package cz.garrolix.androidapi.exception

class UserAccountException : Exception {

    var detailMessage = ""

    /**
     * With no message given, message is null, so type is always OTHER.
     */
    constructor() : super() {
        type = when {
            message == "inactive" -> UserAccountExceptionType.INACTIVE
            message == "disabled" -> UserAccountExceptionType.DISABLED
            else -> UserAccountExceptionType.OTHER
        }
    }

    constructor(message: String?) : super(message) {
        type = when {
            message == "inactive" -> UserAccountExceptionType.INACTIVE
            message == "disabled" -> UserAccountExceptionType.DISABLED
            else -> UserAccountExceptionType.OTHER
        }
    }
    /**
     * Only this constructor stores a detail message; the classification still uses the first
     * argument.
     */
    constructor(message: String?, detailMessage: String) : super(message) {
        type = when {
            this.message == "inactive" -> UserAccountExceptionType.INACTIVE
            this.message == "disabled" -> UserAccountExceptionType.DISABLED
            else -> UserAccountExceptionType.OTHER
        }
        this.detailMessage = detailMessage
    }
    constructor(message: String?, cause: Throwable?) : super(message, cause) {
        type = when {
            this.message == "inactive" -> UserAccountExceptionType.INACTIVE
            this.message == "disabled" -> UserAccountExceptionType.DISABLED
            else -> UserAccountExceptionType.OTHER
        }
    }
    /**
     * Throwable(cause) sets message to cause.toString(), or to null for a null cause, and that
     * string is what gets compared.
     */
    constructor(cause: Throwable?) : super(cause) {
        type = when {
            message == "inactive" -> UserAccountExceptionType.INACTIVE
            message == "disabled" -> UserAccountExceptionType.DISABLED
            else -> UserAccountExceptionType.OTHER
        }
    }

    /**
     * Has no initializer, so every secondary constructor must assign it.
     */
    val type: UserAccountExceptionType

    val detailMessageNullable: String? get() {
        return if (detailMessage.isEmpty()) null else detailMessage
    }
}
