package cz.garrolix.androidapi.request

/**
 * How many characters of a response body are logged; null logs the whole body.
 */
val API_RESPONSE_LIMIT: Int? = 1000
