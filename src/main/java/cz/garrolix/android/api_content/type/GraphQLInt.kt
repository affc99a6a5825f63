package cz.garrolix.android.api_content.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Built-in GraphQL scalar Int, read and written as kotlin.Int.
 */
class GraphQLInt {
    companion object {
        val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
    }
}
