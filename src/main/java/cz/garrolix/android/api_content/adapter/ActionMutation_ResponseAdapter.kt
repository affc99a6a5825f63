/*
 * Converts the JSON response of ActionMutation to and from its Kotlin model, with one adapter
 * object for each nesting level. Data holds doAction, and doAction holds success, action and a
 * list of invalidated strings. The action holds a title, a type, a list of name/value arguments
 * and an optional validTo. Each fromJson loops on selectName, storing values in nullable locals
 * until no further listed name is reported, and then builds the model. Nested objects are always
 * read and written through obj(), which handles the object braces around these field loops.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.ActionMutation

object ActionMutation_ResponseAdapter {
  object Data : Adapter<ActionMutation.Data> {
    /**
     * A name's position in this list is the index that the when branch below matches, so
     * reordering the names means renumbering the branches.
     */
    val RESPONSE_NAMES = listOf("doAction")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActionMutation.Data {
      // This stays null until its key is read, and the !! below turns a missing field into a
      // NullPointerException.
      var _doAction: ActionMutation.DoAction? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _doAction = DoAction.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ActionMutation.Data(
        doAction = _doAction!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ActionMutation.Data
    ) {
      // Only the name/value pair is written here, because the enclosing object is opened and
      // closed by whoever wraps this adapter.
      writer.name("doAction")
      DoAction.obj().toJson(writer, customScalarAdapters, value.doAction)
    }
  }

  object DoAction : Adapter<ActionMutation.DoAction> {
    val RESPONSE_NAMES = listOf("success", "action", "invalidated")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActionMutation.DoAction {
      var _success: Boolean? = null
      var _action: ActionMutation.Action? = null
      // For example, {"success":true,"action":{...},"invalidated":["a","b"]} fills all three
      // locals, giving invalidated = ["a","b"].
      var _invalidated: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _action = Action.obj().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array in which every element must be a non-null string.
          2 -> _invalidated = StringAdapter.list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ActionMutation.DoAction(
        success = _success!!,
        action = _action!!,
        invalidated = _invalidated!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ActionMutation.DoAction
    ) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)

      writer.name("action")
      Action.obj().toJson(writer, customScalarAdapters, value.action)

      writer.name("invalidated")
      // The fields are written in the same order as RESPONSE_NAMES, so output from toJson read
      // back through fromJson gives an equal DoAction.
      StringAdapter.list().toJson(writer, customScalarAdapters, value.invalidated)
    }
  }

  object Action : Adapter<ActionMutation.Action> {
    val RESPONSE_NAMES = listOf("title", "type", "arguments", "validTo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActionMutation.Action {
      var _title: String? = null
      var _type: String? = null
      var _arguments: List<ActionMutation.Argument>? = null
      // validTo is the only optional field: a JSON null or a missing key leaves it null, and no !!
      // is applied to it.
      var _validTo: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each element of the arguments array is a JSON object, so the Argument adapter is
          // wrapped in obj() before list().
          2 -> _arguments = Argument.obj().list().fromJson(reader, customScalarAdapters)
          3 -> _validTo = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ActionMutation.Action(
        title = _title!!,
        type = _type!!,
        arguments = _arguments!!,
        validTo = _validTo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ActionMutation.Action
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("arguments")
      Argument.obj().list().toJson(writer, customScalarAdapters, value.arguments)

      writer.name("validTo")
      // NullableDoubleAdapter writes a JSON null when validTo is null, so the key is always
      // present in the output.
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.validTo)
    }
  }

  object Argument : Adapter<ActionMutation.Argument> {
    val RESPONSE_NAMES = listOf("name", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActionMutation.Argument {
      var _name: String? = null
      var _value: String? = null
      while (true) {
        // If a key appears twice, the later value overwrites the earlier one, because each match
        // simply reassigns the local.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both name and value are required, so an argument object missing either key throws a
      // NullPointerException here.
      return ActionMutation.Argument(
        name = _name!!,
        value = _value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ActionMutation.Argument
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
