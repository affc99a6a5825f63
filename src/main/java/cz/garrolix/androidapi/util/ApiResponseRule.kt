/*
 * Pairs a URL-path predicate with a function that rewrites a response body.
 */
package cz.garrolix.androidapi.util

data class ApiResponseRule(
    val condition: (urlPath: String) -> Boolean,
    val bodyFunc: (body: String) -> String
)
