/*
 * Describes a GraphQL query that asks the server for search suggestions matching a piece of text.
 * When the query runs, the client calls serializeVariables to write `text`, sends the operation
 * document or its id, and parses the reply with adapter(). The reply becomes a chain of nested
 * objects: Data holds searchSuggestions, which holds a list of suggestion items, and each item has
 * an optional Flag.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.SearchSuggestionQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.SearchSuggestionQuery_VariablesAdapter
import cz.garrolix.android.api_content.selections.SearchSuggestionQuerySelections

/**
 * The single property is the required $text variable, and as a data class two queries with equal
 * text compare equal.
 */
data class SearchSuggestionQuery(
    val text: String
) : Query<SearchSuggestionQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    override fun document(): String = OPERATION_DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SearchSuggestionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the field-by-field adapter so that it also handles the surrounding JSON object.
     */
    override fun adapter(): Adapter<Data> = SearchSuggestionQuery_ResponseAdapter.Data.obj()

    /**
     * The root field is named "data" and typed as the schema's Query type, with the same selection
     * tree as the document.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder(
          name = "data",
          type = cz.garrolix.android.api_content.type.Query.type
        )
        .selections(SearchSuggestionQuerySelections.__root)
        .build()
    }

     data class Data(
      val searchSuggestions: SearchSuggestions
    ) : Query.Data

     data class SearchSuggestions(
      val list: kotlin.collections.List<List>
    )

     /**
      * This nested List shadows Kotlin's List inside the class, which is why SearchSuggestions
      * writes kotlin.collections.List in full.
      */
     data class List(
      val text: String,
      val flag: Flag?
    )

     data class Flag(
      val type: String
    )



    companion object {
        const val OPERATION_ID: String = "a3a0e10b73a203be0bcb0b62f91e34a7e0b9dfb5b18f129a28bbbe20df29bcd9"
        const val OPERATION_NAME: String = "SearchSuggestion"
        /**
         * Each \$ is escaped so that $text reaches the server literally instead of being treated
         * as a Kotlin string template.
         */
        val OPERATION_DOCUMENT: String
            get() = "query SearchSuggestion(\$text: String!) { searchSuggestions(text: \$text) { list { text flag { type } } } }"
    }
}
