/*
 * Writes the variables of a SearchInitCategoryQuery as JSON fields, one named field per variable
 * in a fixed order. Seven variables are always written. offset and limit are written only when
 * their Optional is Present.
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

import cz.garrolix.android.api_content.SearchInitCategoryQuery

object SearchInitCategoryQuery_VariablesAdapter : Adapter<SearchInitCategoryQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchInitCategoryQuery {
      // Variables only flow out to the request, so reading them back always throws.
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchInitCategoryQuery) {
      writer.name("categoryType")
      StringAdapter.toJson(writer, customScalarAdapters, value.categoryType)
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
      // Absent omits the "offset" key entirely, whereas Present(null) writes an explicit null; for
      // example Optional.Present(20) writes "offset": 20.
      if (value.offset is Optional.Present) {
        writer.name("offset")
        // present() unwraps the Present value before the nullable Int adapter writes it.
        NullableIntAdapter.present().toJson(writer, customScalarAdapters, (value.offset as Optional.Present<Int?>))
      }
      if (value.limit is Optional.Present) {
        writer.name("limit")
        NullableIntAdapter.present().toJson(writer, customScalarAdapters, (value.limit as Optional.Present<Int?>))
      }
    }
}
