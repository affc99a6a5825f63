/*
 * Reads and writes MarketingMessagesResponse as a JSON object whose only required key, "messages",
 * holds an array of MarketingMessage. Decoding hands the array to a List<MarketingMessage> adapter
 * taken from the Moshi instance, skips unknown keys, and rejects both a null value and a missing
 * "messages". Encoding emits that single key through the same list adapter. The shape of each
 * element is left to whatever adapter Moshi resolves for MarketingMessage.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import cz.garrolix.android.entities.marketing_messages.MarketingMessage

class MarketingMessagesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MarketingMessagesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messages")

  /**
   * The type is built with Types.newParameterizedType because List::class.java alone would erase
   * the MarketingMessage element type.
   */
  private val listOfMarketingMessageAdapter: JsonAdapter<List<MarketingMessage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MarketingMessage::class.java), emptySet(),
      "messages")

  override fun toString(): String = "GeneratedJsonAdapter(MarketingMessagesResponse)"

  override fun fromJson(reader: JsonReader): MarketingMessagesResponse {
    var _reader: JsonReader = reader
    var messages: List<MarketingMessage>? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> messages = listOfMarketingMessageAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("messages", "messages", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return MarketingMessagesResponse(
      messages = messages ?: throw Util.missingProperty("messages", "messages", _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MarketingMessagesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    listOfMarketingMessageAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }
}
