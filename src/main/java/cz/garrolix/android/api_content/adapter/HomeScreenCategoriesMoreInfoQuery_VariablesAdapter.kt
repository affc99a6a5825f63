/*
 * Writes the three variables of HomeScreenCategoriesMoreInfoQuery into the request: categoryIds,
 * backdropSize and the optional limit.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.present

import cz.garrolix.android.api_content.HomeScreenCategoriesMoreInfoQuery

object HomeScreenCategoriesMoreInfoQuery_VariablesAdapter : Adapter<HomeScreenCategoriesMoreInfoQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeScreenCategoriesMoreInfoQuery {
    // Only writing is supported, so reading always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HomeScreenCategoriesMoreInfoQuery,
  ) {
    writer.name("categoryIds")
    // Sent as a JSON array of strings to fill the document's [ID!]! variable.
    StringAdapter.list().toJson(writer, customScalarAdapters, value.categoryIds)
    writer.name("backdropSize")
    IntAdapter.toJson(writer, customScalarAdapters, value.backdropSize)
    // While limit is Absent, which is the default, no limit key is written, so $limit stays unset
    // in the request.
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
  }
}
