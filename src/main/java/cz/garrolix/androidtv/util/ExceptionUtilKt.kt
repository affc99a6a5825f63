package cz.garrolix.androidtv.util

/**
 * Catches Exception only, so Errors still propagate. Being inline lets body return from the
 * enclosing function.
 */
inline fun ignoreExceptions(body: () -> Unit) {
    try {
        body()
    } catch (e: Exception) {
        // exceptions are intentionally swallowed
    }
}
