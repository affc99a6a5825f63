/*
 * Writes the variables of SearchContentQuery as JSON name/value pairs; reading them is not
 * supported, and fromJson throws IllegalStateException. The required variables are written every
 * time, while offset and limit are included only when they hold Optional.Present.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import cz.garrolix.android.api_content.SearchContentQuery

@Suppress("name_shadowing", "unused")
object SearchContentQuery_VariablesAdapter : Adapter<SearchContentQuery> {
  /**
   * Variables are only sent, so decoding them is rejected.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchContentQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchContentQuery,
  ) {
    // Names are written in the order of these statements, with text always last.
    writer.name("timeFrom")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.timeFrom)
    writer.name("timeTo")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.timeTo)

    writer.name("quality")
    IntAdapter.toJson(writer, customScalarAdapters, value.quality)
    writer.name("capabilities")
    StringAdapter.toJson(writer, customScalarAdapters, value.capabilities)
    writer.name("format")
    StringAdapter.toJson(writer, customScalarAdapters, value.format)
    writer.name("drmType")
    StringAdapter.toJson(writer, customScalarAdapters, value.drmType)
    // An Absent offset is omitted from the JSON rather than sent as null. present() unwraps a
    // Present value, and a Present null is written as JSON null.
    if (value.offset is Optional.Present) {
      writer.name("offset")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.offset)
    }
    // limit is handled the same way as offset, independently of it.
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
  }
}
