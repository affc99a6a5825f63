/*
 * Signals a request-signing failure whose kind, one of four types, also supplies the exception
 * message.
 */
package cz.garrolix.androidapi.exception

class SigningException(val type: Type) : Exception(type.errorString) {

    enum class Type(val errorString: String) {
        KEY_NOT_FOUND(KEY_NOT_FOUND_STR),
        KEY_EXPIRED(KEY_EXPIRED_STR),
        BAD_REQUEST_TIME(BAD_REQUEST_TIME_STR),
        INCORRECT_HASH(INCORRECT_HASH_STR)
    }
}
