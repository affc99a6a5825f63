/*
 * Maps a server error message to an ErrorType by matching it, case-insensitively, against a fixed
 * set of lowercase phrases.
 */
package cz.garrolix.androidapi

fun getErrorType(errorMsg: String?): ErrorType {
    // Lowercasing lets "Bad Password" match BAD_PASSWORD; a null message gives null here and, like
    // any unlisted text, ends in UNKNOWN. Surrounding whitespace is not trimmed.
    return when (errorMsg?.lowercase()) {
        "bad password" -> ErrorType.BAD_PASSWORD
        "deprecated" -> ErrorType.DEPRECATED
        "not linked" -> ErrorType.NOT_LINKED
        "not logged" -> ErrorType.NOT_LOGGED
        "not allowed" -> ErrorType.NOT_ALLOWED
        "inactive" -> ErrorType.INACTIVE
        "bad login" -> ErrorType.BAD_LOGIN
        "device limit reached" -> ErrorType.DEVICE_LIMIT_REACHED
        "over limit" -> ErrorType.OVER_LIMIT
        "no device" -> ErrorType.NO_DEVICE
        "disabled" -> ErrorType.DISABLED
        "invalid item" -> ErrorType.INVALID_ITEM
        "pairing limit reached" -> ErrorType.PAIRING_LIMIT_REACHED
        "invalid token" -> ErrorType.INVALID_TOKEN
        "bad type" -> ErrorType.BAD_TYPE
        else -> ErrorType.UNKNOWN
    }
}
