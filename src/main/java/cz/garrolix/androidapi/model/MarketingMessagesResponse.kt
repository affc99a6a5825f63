/*
 * Moshi reads the "messages" list of the answer into MarketingMessage items.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.marketing_messages.MarketingMessage

@JsonClass(generateAdapter = true)
data class MarketingMessagesResponse(val messages: List<MarketingMessage>)
