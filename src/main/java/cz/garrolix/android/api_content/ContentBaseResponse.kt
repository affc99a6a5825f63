/*
 * Status and error fields that response envelopes inherit, all defaulting to null.
 */
package cz.garrolix.android.api_content

open class ContentBaseResponse {
    val status: Int? = null
    val error: String? = null
    val errorMsg: String? = null
}
