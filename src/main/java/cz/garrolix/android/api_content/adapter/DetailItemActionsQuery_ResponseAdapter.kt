/*
 * Converts the JSON response of DetailItemActionsQuery into its Kotlin model and back, with one
 * adapter per nesting level: Data holds Content, Content holds a list of Action, and each Action
 * holds a title and a list of Argument name/value pairs. Reading goes down through the nested
 * adapters, each wrapped with obj() for object braces and list() where the field is an array. Each
 * fromJson gathers fields into nullable locals in any arrival order, then builds the model after
 * the loop.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import cz.garrolix.android.api_content.DetailItemActionsQuery

public object DetailItemActionsQuery_ResponseAdapter {
  public object Data : Adapter<DetailItemActionsQuery.Data> {
    /**
     * Each name's position is the index selectName returns, so it must match the when branches
     * below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DetailItemActionsQuery.Data {
      var _content: DetailItemActionsQuery.Content? = null
      // Loops until selectName gives an index not handled below; a repeated field overwrites the
      // earlier value.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _content = Content.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the response lacks "content", the local is still null here and !! throws
      // NullPointerException instead of building Data.
      return DetailItemActionsQuery.Data(
        content = _content!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DetailItemActionsQuery.Data,
    ) {
      writer.name("content")
      Content.obj().toJson(writer, customScalarAdapters, value.content)
    }
  }

  public object Content : Adapter<DetailItemActionsQuery.Content> {
    public val RESPONSE_NAMES: List<String> = listOf("actions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DetailItemActionsQuery.Content {
      var _actions: List<DetailItemActionsQuery.Action>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies the obj()-wrapped Action adapter to each
          // element.
          0 -> _actions = Action.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemActionsQuery.Content(
        actions = _actions!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DetailItemActionsQuery.Content,
    ) {
      writer.name("actions")
      Action.obj().list().toJson(writer, customScalarAdapters, value.actions)
    }
  }

  public object Action : Adapter<DetailItemActionsQuery.Action> {
    public val RESPONSE_NAMES: List<String> = listOf("title", "arguments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DetailItemActionsQuery.Action {
      var _title: String? = null
      var _arguments: List<DetailItemActionsQuery.Argument>? = null
      // Title and arguments may arrive in either order; both are collected before construction.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _arguments = Argument.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required: a missing one throws at !!.
      return DetailItemActionsQuery.Action(
        title = _title!!,
        arguments = _arguments!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DetailItemActionsQuery.Action,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("arguments")
      Argument.obj().list().toJson(writer, customScalarAdapters, value.arguments)
    }
  }

  public object Argument : Adapter<DetailItemActionsQuery.Argument> {
    public val RESPONSE_NAMES: List<String> = listOf("name", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DetailItemActionsQuery.Argument {
      var _name: String? = null
      var _value: String? = null
      // For example, {"name":"id","value":"7"} sets _name to "id" and _value to "7", which yields
      // Argument(name = "id", value = "7").
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return DetailItemActionsQuery.Argument(
        name = _name!!,
        value = _value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DetailItemActionsQuery.Argument,
    ) {
      // Fields are written in RESPONSE_NAMES order, and the enclosing obj() wrapper opens and
      // closes the object around them.
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
