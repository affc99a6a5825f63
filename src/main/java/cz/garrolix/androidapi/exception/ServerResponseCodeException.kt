package cz.garrolix.androidapi.exception

/**
 * The server answered with an HTTP status outside 2xx. Not retried by the executor.
 */
class ServerResponseCodeException(val code: Int, message: String?) : Exception("HTTP $code: $message")
