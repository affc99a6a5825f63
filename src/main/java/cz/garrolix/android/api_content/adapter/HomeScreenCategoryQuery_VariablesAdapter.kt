/*
 * Writes the variables of HomeScreenCategoryQuery as JSON fields in a fixed order. Seven variables
 * are always written, while offset and limit are written only when they are Optional.Present.
 * Reading variables back is not supported, and fromJson always throws.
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

import cz.garrolix.android.api_content.HomeScreenCategoryQuery

object HomeScreenCategoryQuery_VariablesAdapter : Adapter<HomeScreenCategoryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoryQuery {
    // Variables are only ever serialized, so any attempt to parse them fails at once with this
    // exception.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomeScreenCategoryQuery) {
    writer.name("categoryId")
    StringAdapter.toJson(writer, customScalarAdapters, value.categoryId)

    writer.name("timeFrom")
    // timeFrom and timeTo go through DoubleAdapter, so they are written as JSON numbers.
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

    // An Absent offset leaves the field out entirely. A Present(null) offset writes an explicit
    // JSON null, because NullableIntAdapter.present() unwraps the Optional and accepts a null
    // inner value.
    if (value.offset is Optional.Present) {
      writer.name("offset")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.offset)
    }
    // limit follows the same rule as offset: it is omitted when Absent, and written as null or a
    // number when Present.
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
  }
}
