package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Built-in GraphQL scalar ID, read and written as kotlin.String.
 */
class GraphQLID {
    companion object {
        val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
    }
}
