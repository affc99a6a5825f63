package cz.garrolix.androidapi.util

val BAD_LOGIN = """
    {
        "status": 0,
        "error": "bad login"
    }
""".trimIndent()

val NOT_LOGGED = """
    {
        "status": 0,
        "error": "not logged"
    }
""".trimIndent()

/**
 * Custom response body handler, if one of the rules match, it's bodyFunc returns value to be used as mock response
 */
fun createCustomResponseBodyHandler(rules: List<ApiResponseRule>): ((requestUrlPath: String, originalBody: String) -> String) = object : Function2<String, String, String> {
    override operator fun invoke(requestUrlPath: String, originalBody: String): String {
        // Only the first matching rule applies, so rule order matters; with no match the body is
        // returned unchanged.
        return rules.find { it.condition(requestUrlPath) }?.let { it.bodyFunc(originalBody) } ?: originalBody
    }
}
