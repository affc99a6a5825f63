/*
 * Lists the account states UserAccountException derives from its message, with OTHER as fallback.
 */
package cz.garrolix.androidapi.exception

enum class UserAccountExceptionType {
    INACTIVE, DISABLED, OTHER
}
