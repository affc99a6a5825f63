/*
 * Moshi reads the answer to creating a rule into its id.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateRuleResponse(val ruleId: Long)
