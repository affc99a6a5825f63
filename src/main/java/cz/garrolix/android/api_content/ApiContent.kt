/*
 * Exposes the content API as suspend calls, and each call builds one generated GraphQL operation
 * and passes it to execute. execute comes from ApiContentCore, which also receives the executor,
 * URL, session and parser given to the constructor. Each call supplies three things: the operation
 * filled from its arguments, a mapper that picks one field from the parsed response, and the class
 * that the response is parsed into. Every read uses ContentDataResponse and picks content,
 * contentList, searchContent or searchSuggestions. Only doAction parses into
 * ContentActionDataResponse. The legacy home and category variants also send a poster size, and
 * the category ones send a backdrop size as well.
 */
package cz.garrolix.android.api_content

import com.apollographql.apollo3.api.Optional
import cz.garrolix.android.api_content.executor.ApiExecutor
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentDoAction
import cz.garrolix.android.entities.content.SearchContent
import cz.garrolix.android.entities.content.SearchSuggestions
import cz.garrolix.android.entities.parser.MoshiParser
import cz.garrolix.androidapi.request.ApiSession
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class ApiContent @Inject constructor(
  apiExecutor: ApiExecutor,
  @Named("apiUrl") apiUrl: String,
  session: ApiSession,
  parser: MoshiParser
) : ApiContentCore(apiExecutor, apiUrl, session, parser) {

  /**
   * Requests the home screen catalog for the window from timeFrom to timeTo, and streamQuality
   * goes out as the quality variable. limit is a non-null Int, so presentIfNotNull always gives a
   * present value and the limit is sent on every call; for example, limit 20 goes out as 20.
   */
  suspend fun getHomeScreen(
    timeFrom: Double,
    timeTo: Double,
    streamQuality: Int,
    capabilities: String,
    format: String,
    drmType: String,
    limit: Int
  ): ContentResult<Content> {
    // The mapper yields null when the response carries no data, and execute decides what that
    // means for the ContentResult.
    return execute(
      operation = HomeScreenCatalogQuery(
        timeFrom = timeFrom,
        timeTo = timeTo,
        quality = streamQuality,
        format = format,
        capabilities = capabilities,
        drmType = drmType,
        limit = Optional.presentIfNotNull(limit)
      ),
      mapper = { response -> response.data?.content },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * Makes the same home screen request through the legacy operation, which also takes posterSize.
   * As in getHomeScreen, the limit is always sent.
   */
  suspend fun getHomeScreenLegacy(
    timeFrom: Double,
    timeTo: Double,
    posterSize: Int,
    streamQuality: Int,
    capabilities: String,
    format: String,
    drmType: String,
    limit: Int,
  ): ContentResult<Content> {
    return execute(
      operation = HomeScreenCatalogMoreInfoLegacyQuery(
        quality = streamQuality,
        format = format,
        capabilities = capabilities,
        drmType = drmType,
        limit = Optional.presentIfNotNull(limit),
        timeFrom = timeFrom,
        timeTo = timeTo,
        posterSize = posterSize
      ),
      mapper = { response -> response.data?.content },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * Loads one category page. offset and limit are non-null, so both paging variables are sent on
   * every call. The category query answers under content.
   */
  suspend fun getCategoryContent(
    categoryId: String,
    timeFrom: Double,
    timeTo: Double,
    streamQuality: Int,
    format: String,
    capabilities: String,
    drmType: String,
    offset: Int,
    limit: Int,
  ): ContentResult<Content> {
    // The arguments are named, so each parameter reaches its own variable even though capabilities
    // and format appear in a different order in the signature and in the constructor.
    return execute(
      operation = HomeScreenCategoryQuery(
        categoryId = categoryId,
        timeFrom = timeFrom,
        timeTo = timeTo,
        quality = streamQuality,
        capabilities = capabilities,
        format = format,
        drmType = drmType,
        offset = Optional.presentIfNotNull(offset),
        limit = Optional.presentIfNotNull(limit)
      ),
      mapper = { response -> response.data?.content },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * Requests a legacy category page, which also sends posterSize and backdropSize. Like
   * getCategoryContent, it always sends both offset and limit.
   */
  suspend fun getCategoryContentLegacy(
    categoryId: String,
    timeFrom: Double,
    timeTo: Double,
    posterSize: Int,
    backdropSize: Int,
    streamQuality: Int,
    capabilities: String,
    format: String,
    drmType: String,
    offset: Int,
    limit: Int
  ): ContentResult<Content> {
    return execute(
      operation = HomeScreenCategoryMoreInfoLegacyQuery(
        categoryId = categoryId,
        timeFrom = timeFrom,
        timeTo = timeTo,
        posterSize = posterSize,
        backdropSize = backdropSize,
        quality = streamQuality,
        capabilities = capabilities,
        format = format,
        drmType = drmType,
        offset = Optional.presentIfNotNull(offset),
        limit = Optional.presentIfNotNull(limit)
      ),
      mapper = { response -> response.data?.content },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * Fetches several categories in one request. The result is the list found under contentList,
   * so one call replaces a request per id.
   */
  suspend fun getCategoriesContentLegacy(
    categoryIds: List<String>,
    timeFrom: Double,
    timeTo: Double,
    posterSize: Int,
    backdropSize: Int,
    streamQuality: Int,
    capabilities: String,
    format: String,
    drmType: String,
    limit: Int,
  ): ContentResult<List<Content>> {
    // Only limit is sent for paging, with no offset. The mapper takes contentList, which gives a
    // list of Content rather than a single content.
    return execute(
      operation = HomeScreenCategoriesMoreInfoLegacyQuery(
        categoryIds = categoryIds,
        timeFrom = timeFrom,
        timeTo = timeTo,
        posterSize = posterSize,
        backdropSize = backdropSize,
        quality = streamQuality,
        capabilities = capabilities,
        format = format,
        drmType = drmType,
        limit = Optional.presentIfNotNull(limit)
      ),
      mapper = { response -> response.data?.contentList },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * Makes a lighter request for several categories. It sends only the ids, backdropSize and limit,
   * with no time window, poster size or stream parameters, and the result again comes from
   * contentList.
   */
  suspend fun getCategoriesMoreInfo(
    categoryIds: List<String>,
    backdropSize: Int,
    limit: Int
  ): ContentResult<List<Content>> {
     return execute(
       operation = HomeScreenCategoriesMoreInfoQuery(
         categoryIds = categoryIds,
         backdropSize = backdropSize,
         limit = Optional.presentIfNotNull(limit)
       ),
       mapper = { response -> response.data?.contentList },
       responseClass = ContentDataResponse::class.java
     )
  }

  /**
   * Loads the detail for one id with no paging variables, and sends both image sizes and the
   * stream parameters along with the id.
   */
  suspend fun getBasicDetailContent(
    id: String,
    posterSize: Int,
    backdropSize: Int,
    streamQuality: Int,
    format: String,
    capabilities: String,
    drmType: String
  ): ContentResult<Content> {
    return execute(
      operation = DetailItemBasicQuery(
        id = id,
        posterSize = posterSize,
        backdropSize = backdropSize,
        quality = streamQuality,
        format = format,
        capabilities = capabilities,
        drmType = drmType
      ),
      mapper = { response -> response.data?.content },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * Sends only the id, and reads the extra detail from content in the same way as the basic
   * detail.
   */
  suspend fun getDetailMoreInfoContent(id: String): ContentResult<Content> {
    return execute(
      operation = DetailItemMoreInfoQuery(id),
      mapper = { response -> response.data?.content },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * The actions of one item also come back inside a Content read from content, not as a separate
   * result type.
   */
  suspend fun getDetailActions(id: String): ContentResult<Content> {
    return execute(
      operation = DetailItemActionsQuery(id),
      mapper = { response -> response.data?.content },
      responseClass = ContentDataResponse::class.java
    )
  }

  suspend fun getSeason(
    id: String,
    backdropSize: Int,
    streamQuality: Int,
    format: String,
    capabilities: String,
    drmType: String
  ): ContentResult<Content> {
    // Loads a season by id with backdropSize and the stream parameters, and sends no poster size
    // and no paging variables.
    return execute(
      operation = SeasonItemQuery(
        id = id,
        backdropSize = backdropSize,
        quality = streamQuality,
        format = format,
        capabilities = capabilities,
        drmType = drmType
       ),
      mapper = { response -> response.data?.content },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * Suggestions are keyed by the query text alone and come back under searchSuggestions.
   */
  suspend fun searchSuggestions(
    searchQuery: String
  ): ContentResult<SearchSuggestions> {
    return execute(
      operation = SearchSuggestionQuery(searchQuery),
      mapper = { response -> response.data?.searchSuggestions },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * The search text goes out as the text variable. offset and limit are always sent to page
   * through the results, which come back under searchContent.
   */
  suspend fun search(
    timeFrom: Double,
    timeTo: Double,
    streamQuality: Int,
    format: String,
    capabilities: String,
    drmType: String,
    offset: Int,
    limit: Int,
    searchQuery: String,
    suggestionId: String? = null
  ): ContentResult<SearchContent> {
    // text carries searchQuery. offset and limit are non-null Ints, so presentIfNotNull wraps both
    // as present values and both are sent as given.
    return execute(
      operation = SearchContentQuery(
        timeFrom = timeFrom,
        timeTo = timeTo,
        quality = streamQuality,
        capabilities = capabilities,
        format = format,
        drmType = drmType,
        offset = Optional.presentIfNotNull(offset),
        limit = Optional.presentIfNotNull(limit),
        text = searchQuery
      ),
      mapper = { response -> response.data?.searchContent },
      responseClass = ContentDataResponse::class.java
    )
  }

  suspend fun searchLegacy(
    timeFrom: Double,
    timeTo: Double,
    streamQuality: Int,
    format: String,
    capabilities: String,
    drmType: String,
    offset: Int,
    limit: Int,
    searchQuery: String,
    suggestionId: String? = null
  ): ContentResult<SearchContent> {
    // The legacy search sends the same variables as search through the legacy operation, and its
    // result is also read from searchContent.
    return execute(
      operation = SearchContentLegacyQuery(
        timeFrom = timeFrom,
        timeTo = timeTo,
        quality = streamQuality,
        capabilities = capabilities,
        format = format,
        drmType = drmType,
        offset = Optional.presentIfNotNull(offset),
        limit = Optional.presentIfNotNull(limit),
        text = searchQuery
      ),
      mapper = { response -> response.data?.searchContent },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * Initial search category page; it is read from content like the home screen category
   * request.
   */
  suspend fun getSearchInitCategoryContent(
    categoryId: String,
    timeFrom: Double,
    timeTo: Double,
    streamQuality: Int,
    format: String,
    capabilities: String,
    drmType: String,
    offset: Int,
    limit: Int,
  ): ContentResult<Content> {
    // The categoryId argument goes out as the categoryType variable. The rest of the request
    // matches getCategoryContent, and offset and limit are always present.
    return execute(
      operation = SearchInitCategoryQuery(
        categoryType = categoryId,
        timeFrom = timeFrom,
        timeTo = timeTo,
        quality = streamQuality,
        capabilities = capabilities,
        format = format,
        drmType = drmType,
        offset = Optional.presentIfNotNull(offset),
        limit = Optional.presentIfNotNull(limit)
      ),
      mapper = { response -> response.data?.content },
      responseClass = ContentDataResponse::class.java
    )
  }

  /**
   * Runs ActionMutation with the item id and the action name. Unlike the reads, it parses into
   * ContentActionDataResponse and maps doAction, for which the mutation selects success, the
   * action and the invalidated ids.
   */
  suspend fun doAction(
    contentId: String,
    action: String
  ): ContentResult<ContentDoAction> {
    return execute(
      operation = ActionMutation(
        contentID = contentId,
        action = action,
      ),
      mapper = { response -> response.data?.doAction },
      responseClass = ContentActionDataResponse::class.java
    )
  }
}
