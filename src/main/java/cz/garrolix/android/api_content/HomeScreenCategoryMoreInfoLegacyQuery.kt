/*
 * Defines one GraphQL query for the Apollo Kotlin runtime: the constructor arguments are its
 * variables, and the nested data classes mirror the shape of its response. The runtime writes the
 * variables through serializeVariables, sends the operation, and decodes the reply into Data
 * through adapter(), following the selection tree from rootField(). The query fetches one content
 * item by categoryId, along with a page of its sub-items whose fields come from the
 * CategoryContentListHomeScreenLegacy fragment.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.adapter.HomeScreenCategoryMoreInfoLegacyQuery_ResponseAdapter
import cz.garrolix.android.api_content.adapter.HomeScreenCategoryMoreInfoLegacyQuery_VariablesAdapter
import cz.garrolix.android.api_content.fragment.CategoryContentListHomeScreenLegacy
import cz.garrolix.android.api_content.selections.HomeScreenCategoryMoreInfoLegacyQuerySelections

/**
 * Each property matches a variable in OPERATION_DOCUMENT with the same name. The nine non-Optional
 * ones are declared non-null there. offset and limit default to Optional.Absent, which is not the
 * same as Optional.Present(null).
 */
data class HomeScreenCategoryMoreInfoLegacyQuery(
        val categoryId: String,
        val timeFrom: Double,
        val timeTo: Double,
        val posterSize: Int,
        val backdropSize: Int,
        val quality: Int,
        val format: String,
        val capabilities: String,
        val drmType: String,
        val offset: Optional<Int?> = Optional.Absent,
        val limit: Optional<Int?> = Optional.Absent
) : Query<HomeScreenCategoryMoreInfoLegacyQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * The generated variables adapter writes this instance's properties as the JSON variables
     * object, so adding a property here also means changing that adapter.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        HomeScreenCategoryMoreInfoLegacyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the Data adapter so that it reads a JSON object.
     */
    override fun adapter(): Adapter<Data> = HomeScreenCategoryMoreInfoLegacyQuery_ResponseAdapter.Data.obj()

    /**
     * The root field is named data and typed as the schema's Query type, and its selections come
     * from the generated __root tree, which must stay in step with OPERATION_DOCUMENT.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data",
            cz.garrolix.android.api_content.type.Query.type)
            .selections(HomeScreenCategoryMoreInfoLegacyQuerySelections.__root)
            .build()

    data class Data(val content: Content) : Query.Data

    /**
     * onIRecommendation is non-null only when the returned content matches the IRecommendation
     * inline fragment, and otherwise it is null.
     */
    data class Content(
            val __typename: String,
            val id: String,
            val type: String,
            val title: String,
            val subItems: SubItems,
            val onIRecommendation: OnIRecommendation?
    )

    /**
     * The list fields sit in the nested fragment object and are not copied onto SubItems, so
     * callers read them through categoryContentListHomeScreenLegacy.
     */
    data class SubItems(
            val __typename: String,
            val categoryContentListHomeScreenLegacy: CategoryContentListHomeScreenLegacy
    )

    /**
     * recommID is nullable, so a matching recommendation can still come back without an id.
     */
    data class RecommendationMeta(val recommID: String?)

    data class OnIRecommendation(val recommendationMeta: RecommendationMeta)

    companion object {
        /**
         * Returned by id() and kept as an opaque constant, so it is not built from the document
         * here.
         */
        const val OPERATION_ID: String = "fa9df64e3c46a0f258d72484e77a06e3555db61e83ffaa6125f58b247e954d98"

        /**
         * Also includes the CategoryContentList fragment, which is used two sub-item levels down
         * with fixed offset 0 and limit 1. The poster and backdrop sizes are taken from variables,
         * except inside CategoryContentList, where they are fixed at 300.
         */
        val OPERATION_DOCUMENT: String
            get() = "query HomeScreenCategoryMoreInfoLegacy(\$categoryId: ID!, \$timeFrom: Float!, \$timeTo: Float!, \$posterSize: Int!, \$backdropSize: Int!, \$quality: Int!, \$format: String!, \$capabilities: String!, \$drmType: String!, \$offset: Int, \$limit: Int) { content(id: \$categoryId) { __typename id type title ... on IRecommendation { recommendationMeta { recommID } } subItems(offset: \$offset, limit: \$limit) { __typename ...CategoryContentListHomeScreenLegacy } } }  fragment CategoryContentList on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title poster(format: { size: 300 } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id } obsolete_event { id type } } } ... on ChannelEvent { start end channel { id type poster(format: { size: 300 } ) { url } } } ... on Channel { events(from: \$timeFrom, to: \$timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: \$quality format: \$format capabilities: \$capabilities drmType: \$drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } ... on IShow { showMeta { mdbTitleID } } } }  fragment CategoryContentListHomeScreenLegacy on ContentList { pageInfo { offset hasNextPage } nodes { __typename id type view title description poster(format: { size: \$posterSize } ) { url } backdrop(format: { size: \$backdropSize } ) { url } availability { accessFrom accessTo accessProblem } ... on IRecording { recordingMeta { channel { id title } obsolete_event { id } } } ... on IShow { showMeta { year ratingStars duration genres { nodes { id title } } mdbTitleID } } ... on ChannelEvent { start end channel { id type title poster(format: { size: \$posterSize } ) { url } } } ... on Channel { events(from: \$timeFrom, to: \$timeTo) { nodes { __typename ... on ChannelEvent { title start end } } } } ... on IPlayable { stream(ops: { quality: \$quality format: \$format capabilities: \$capabilities drmType: \$drmType } ) { __typename ... on StorageStream { position timeFrom timeTo duration } } } subItems(offset: 0, limit: 1) { nodes { subItems(offset: 0, limit: 1) { __typename ...CategoryContentList } } } } }"

        /**
         * This matches the operation name written after the query keyword in OPERATION_DOCUMENT.
         */
        const val OPERATION_NAME: String = "HomeScreenCategoryMoreInfoLegacy"
    }
}
