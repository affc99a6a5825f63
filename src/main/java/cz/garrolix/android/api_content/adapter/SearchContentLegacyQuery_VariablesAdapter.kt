/*
 * Writes the variables of SearchContentLegacyQuery as JSON name/value pairs; it cannot read them
 * back, because fromJson throws IllegalStateException. The required variables are written every
 * time, while offset and limit are written only when they hold Optional.Present.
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
import cz.garrolix.android.api_content.SearchContentLegacyQuery

@Suppress("name_shadowing", "unused")
object SearchContentLegacyQuery_VariablesAdapter : Adapter<SearchContentLegacyQuery> {
  /**
   * Variables only travel outward, so any attempt to read them is rejected.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchContentLegacyQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchContentLegacyQuery,
  ) {
    // Names are written in the order of these statements, and text comes last after the optional
    // pair.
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
    // An Optional.Absent offset is left out of the JSON entirely instead of being written as null.
    // present() unwraps a Present value, which may itself be null and is then written as JSON
    // null.
    if (value.offset is Optional.Present) {
      writer.name("offset")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.offset)
    }
    // limit follows the same rule as offset, so each of the two is written or omitted on its own.
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
  }
}
