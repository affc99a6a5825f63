/*
 * Pairs a status code with a message; errorMessage falls back to "Error <code>" when the message
 * is empty.
 */
package cz.garrolix.android.entities.content

data class ContentErrorWrapper(
    val statusCode: Int = 400,
    val message: String? = null
) {
    val errorMessage: String
        get() = message?.takeIf { it.isNotEmpty() }
            ?: "Error $statusCode"
}
