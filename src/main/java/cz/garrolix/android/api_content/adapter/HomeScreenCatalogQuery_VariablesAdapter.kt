/*
 * Serialises the home screen catalog query's variables into the request JSON, writing each name
 * and then its value through the matching Apollo scalar adapter. Only the writing direction is
 * supported, and reading throws. timeFrom, timeTo, quality, format, capabilities and drmType are
 * written every time, and limit only when a value was supplied.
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

import cz.garrolix.android.api_content.HomeScreenCatalogQuery

object HomeScreenCatalogQuery_VariablesAdapter : Adapter<HomeScreenCatalogQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCatalogQuery {
    // Variables are only written, so any attempt to read them back fails with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HomeScreenCatalogQuery,
  ) {
    writer.name("timeFrom")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.timeFrom)
    writer.name("timeTo")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.timeTo)
    writer.name("quality")
    IntAdapter.toJson(writer, customScalarAdapters, value.quality)
    writer.name("format")
    StringAdapter.toJson(writer, customScalarAdapters, value.format)
    writer.name("capabilities")
    StringAdapter.toJson(writer, customScalarAdapters, value.capabilities)
    writer.name("drmType")
    StringAdapter.toJson(writer, customScalarAdapters, value.drmType)
    // An Optional.Absent limit leaves the key out entirely, while Optional.Present(null) writes
    // "limit": null.
    if (value.limit is Optional.Present) {
      writer.name("limit")
      // present() unwraps the Optional.Present so NullableIntAdapter writes the inner Int or null.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
  }
}
