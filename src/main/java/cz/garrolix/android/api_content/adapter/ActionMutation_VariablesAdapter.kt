/*
 * Writes the action mutation's two variables, contentID and action, as JSON string fields in the
 * request.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import cz.garrolix.android.api_content.ActionMutation

object ActionMutation_VariablesAdapter : Adapter<ActionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActionMutation {
    // Variables only travel from client to server, so reading them back is not supported and
    // always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ActionMutation,
  ) {
    // These names must match the variables that the compiled selections refer to.
    writer.name("contentID")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentID)
    writer.name("action")
    StringAdapter.toJson(writer, customScalarAdapters, value.action)
  }
}
