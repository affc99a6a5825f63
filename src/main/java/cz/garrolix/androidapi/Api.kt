/*
 * Builds OkHttp requests for the remote service's main API and its VOD API, hands each one to
 * ApiRequestExecutor, and returns the parsed result as an RxJava Observable. Each public method
 * builds a list of name/value pairs and passes it to mainApiRequest or vodApiRequest. Those two
 * put apiUrl in front of a fixed suffix and the path, then call rawRequest, which encodes the
 * query string and adds a POST body when one is given. The method then chooses execute,
 * executeAuth, executeSigned or executeTimeDataRequest, and it often maps a wrapper response down
 * to one field or to a success flag. apiUrl, unit and onlyAccessibleVODs are mutable and are read
 * each time a request is built, so a change to them affects later requests only. VOD responses
 * pass through the enhance overloads, which write the database, and for series the parent id, onto
 * the returned items.
 */
package cz.garrolix.androidapi

import android.os.Build

import cz.garrolix.android.common.extensions.mapIfTrue
import cz.garrolix.android.common.extensions.toInt
import cz.garrolix.android.common.extensions.withEndSlash
import cz.garrolix.android.common.translations.TranslationBulk
import cz.garrolix.android.common.util.MiscUtils
import cz.garrolix.android.entities.AppConfig
import cz.garrolix.android.entities.Playlist
import cz.garrolix.android.entities.Status
import cz.garrolix.android.entities.StreamQuality
import cz.garrolix.android.entities.Time
import cz.garrolix.android.entities.drm.DrmRegistration
import cz.garrolix.android.entities.drm.RegisterForDrm
import cz.garrolix.android.entities.eventdetail.response.EpgEventWithSeries
import cz.garrolix.android.entities.homescreen.CategoryList
import cz.garrolix.android.entities.homescreen.contenthome.ContentHome
import cz.garrolix.android.entities.homescreen.recommendations.Recommendation
import cz.garrolix.android.entities.homescreen.recommendations.RecommendationInfo
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.entities.login.FinishPairing
import cz.garrolix.android.entities.login.PairingState
import cz.garrolix.android.entities.login.RegisterUser
import cz.garrolix.android.entities.login.StartPairing
import cz.garrolix.android.entities.login.WebLoginToken
import cz.garrolix.android.entities.marketing_messages.Heartbeat
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.android.entities.mdb.MdbTitleInfo
import cz.garrolix.android.entities.pairing.PairDeviceResponse
import cz.garrolix.android.entities.parser.MoshiParser
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.TimeShift
import cz.garrolix.android.entities.profile.ForgottenPinResponse
import cz.garrolix.android.entities.profile.ProfileAvatar
import cz.garrolix.android.entities.profile.ProfileFull
import cz.garrolix.android.entities.profile.ProfileType
import cz.garrolix.android.entities.profile.UserProfilesResponse
import cz.garrolix.android.entities.pvr.Pvr
import cz.garrolix.android.entities.pvr.Pvr2Response
import cz.garrolix.android.entities.pvr.PvrInfo
import cz.garrolix.android.entities.shopping.ShoppingItem
import cz.garrolix.android.entities.shopping.ShoppingOrderStatus
import cz.garrolix.android.entities.timeddata.TimedData
import cz.garrolix.android.entities.userinfo.ActivatedServiceInfo
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.entities.userinfo.VoucherInfo
import cz.garrolix.android.entities.vod.VodCategory
import cz.garrolix.android.entities.vod.VodCategoryGroup
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.android.entities.vod.VodDatabase
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEntryFull
import cz.garrolix.android.entities.vod.VodEvent
import cz.garrolix.android.entities.vod.VodEventStream
import cz.garrolix.androidapi.model.AddShoppingOrderItemResponse
import cz.garrolix.androidapi.model.BackdropSize
import cz.garrolix.androidapi.model.Capability
import cz.garrolix.androidapi.model.ChannelEpgResponse
import cz.garrolix.androidapi.model.ContinueWatchingResponse
import cz.garrolix.androidapi.model.CreateRuleResponse
import cz.garrolix.androidapi.model.DefaultProfileImagesResponse
import cz.garrolix.androidapi.model.DeviceLoginResponse
import cz.garrolix.androidapi.model.EpgResponse
import cz.garrolix.androidapi.model.IsPinLockedResponse
import cz.garrolix.androidapi.model.IsPinValidResponse
import cz.garrolix.androidapi.model.MarketingMessagesResponse
import cz.garrolix.androidapi.model.PosterSize
import cz.garrolix.androidapi.model.ProfileIdResponse
import cz.garrolix.androidapi.model.RecordEventResponse
import cz.garrolix.androidapi.model.ReportProblemResponse
import cz.garrolix.androidapi.model.SearchEpgResponse
import cz.garrolix.androidapi.model.StreamQualitiesResponse
import cz.garrolix.androidapi.model.TranslationBody
import cz.garrolix.androidapi.model.UserProfileTypesResponse
import cz.garrolix.androidapi.model.VodCategoryEntriesResponse
import cz.garrolix.androidapi.model.VodCategoryFilter
import cz.garrolix.androidapi.model.VodCategoryGroupsResponse
import cz.garrolix.androidapi.model.VodFilterResponse
import cz.garrolix.androidapi.request.ApiRequestExecutor
import cz.garrolix.androidapi.util.ChannelSortHelper

import io.reactivex.Observable

import java.net.URLEncoder

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.joda.time.DateTime

/**
 * Method names describe their purpose rather than mirror the URL path,
 * i.e. epg-event -&gt; getEpgEvent.
 */
@Singleton
class Api @Inject
constructor(private val requestExecutor: ApiRequestExecutor,
            @param:Named("deviceType")
            private val deviceType: String,
            @param:Named("apiUrl")
            var apiUrl: String,
            @param:Named("unit")
            var unit: String,
            @param:Named("onlyAccessibleVODs")
            var onlyAccessibleVODs: Int,
            @param:Named("versionNameWithoutSuffix")
            val versionNameWithoutSuffix: String,
            @param:Named("customizationId")
            val customizationIdProvider: Provider<String>,
            @param:Named("languageCode")
            val languageCode: String,
            @param:Named("appConfigSystemName")
            val appConfigSystemName: String,
            private val moshiParser: MoshiParser) {

    // These two suffixes choose which API root a path is appended to, placed between apiUrl and
    // the endpoint path.
    companion object {

        /**
         * This is the root used by mainApiRequest for pairing, EPG, recordings, profiles, PIN,
         * shopping and configuration calls.
         */
        const val MAIN_API_SUFFIX = "api"
        /**
         * This is the root used by vodApiRequest for category, entry, favorite and stream calls.
         */
        const val VOD_API_SUFFIX = "vod-api"
    }

    /**
     * Builds a request against the main API.
     */
    private fun mainApiRequest(path: String,
                               params: List<Pair<String, *>> = emptyList(),
                               postBody: RequestBody? = null): Request {
        // The URL is apiUrl passed through withEndSlash, then "api/", then path; for the path
        // "time" the URL ends in "api/time". Any query string is added later by rawRequest.
        return rawRequest("${apiUrl.withEndSlash()}$MAIN_API_SUFFIX/$path", params, postBody)
    }

    /**
     * Builds a request against the VOD API.
     */
    private fun vodApiRequest(path: String,
                              params: List<Pair<String, *>> = emptyList(),
                              postBody: RequestBody? = null): Request {
        // This builds the same shape as mainApiRequest but with the "vod-api/" segment, so the
        // path "get-entry" ends up as "vod-api/get-entry" under apiUrl.
        return rawRequest("${apiUrl.withEndSlash()}$VOD_API_SUFFIX/$path", params, postBody)
    }

    // Takes a complete URL, so callers such as getTimedData can pass an absolute address that
    // bypasses both API roots. Names and values are form-encoded as UTF-8, and values are turned
    // into text with toString. For example, [("a", 1), ("b", null), ("c", "x y")] becomes
    // "?a=1&c=x+y".
    private fun rawRequest(url: String,
                           params: List<Pair<String, *>> = emptyList(),
                           postBody: RequestBody? = null): Request {
        // The "?" depends only on whether the list is empty, not on how many values survive the
        // null filter. If every value is null, the URL ends with a bare "?".
        val paramList = if (params.isEmpty()) "" else "?"
        // parameters with null values are left out
        val fullUrl = "$url$paramList" +
                params.filter { it.second != null }
                        .joinToString("&", transform = {
                            "${URLEncoder.encode(it.first, "UTF-8")}=${URLEncoder.encode(it.second.toString(), "UTF-8")}"
                        })
        // With an empty params list, fullUrl equals url unchanged.
        val requestBuilder = Request.Builder().url(fullUrl)
        // A non-null body turns the request into a POST. Otherwise the OkHttp builder keeps its
        // default GET method, which is what every request without a body uses.
        postBody?.let { requestBuilder.post(postBody) }
        return requestBuilder.build()
    }

    // Drops nulls and joins the rest with commas, so ("events", null) gives "events". If all
    // inputs are null the result is an empty string, and rawRequest still sends that as "detail="
    // because it only omits null values.
    private fun detailParams(vararg params: String?): String {
        return params.filterNotNull().joinToString(separator = ",")
    }

    // Unauthenticated call that opens a pairing for this device type; a null product or serial is
    // left out of the query.
    fun startPairing(product: String?, serial: String?): Observable<StartPairing> {
        val request = mainApiRequest("start-pairing", listOf(
                "type" to deviceType,
                "product" to product,
                "serial" to serial))

        // execute rather than executeAuth, since no session exists yet at this step.
        return requestExecutor.execute(request, StartPairing::class.java)
    }

    // Polls the pairing identified by deviceId and password without a session and returns the
    // state object as parsed.
    fun pairingState(deviceId: String?, password: String?): Observable<PairingState> {
        val request = mainApiRequest("pairing-state", listOf(
                "deviceId" to deviceId,
                "password" to password))

        return requestExecutor.execute(request, PairingState::class.java)
    }

    // Completes a pairing with the user-entered pin on the same endpoint as finishPairingMac, but
    // without the pinType parameter and without signing.
    fun finishPairing(pin: String?, product: String?, serial: String?): Observable<FinishPairing> {
        val request = mainApiRequest("finish-pairing", listOf(
                "type" to deviceType,
                "pin" to pin,
                "serial" to serial,
                "product" to product))

        return requestExecutor.execute(request, FinishPairing::class.java)
    }

    // The MAC is normalized once, and that same value is both the pin parameter and the input
    // given to executeSigned. Keeping one variable for both means the request and its signature
    // always agree on the exact text.
    fun finishPairingMac(mac: String, product: String?, serial: String?): Observable<FinishPairing> {
        val cleanMac = MiscUtils.fixMacAddress(mac)
        val request = mainApiRequest("finish-pairing", listOf(
                "pinType" to "mac",
                "type" to deviceType,
                "pin" to cleanMac,
                "serial" to serial,
                "product" to product))

        // executeSigned takes the cleaned MAC as an extra argument, unlike the plain execute used
        // by the other pairing calls.
        return requestExecutor.executeSigned(request, cleanMac, FinishPairing::class.java)
    }

    // @JvmOverloads also generates a no-argument overload for Java callers. With the default null,
    // the "url" parameter is dropped from the query.
    @JvmOverloads
    fun webLoginUsingToken(targetUrl: String? = null): Observable<WebLoginToken> {
        val request = mainApiRequest("web-login-token", listOf("url" to targetUrl))

        return requestExecutor.execute(request, WebLoginToken::class.java)
    }

    // Pairs through an external access service using its token. checkLimit is converted with
    // toInt, the product name comes from MiscUtils, and showEmail is always 1.
    fun createOAuthPairing(service: String?, userRemoteId: String?, accessToken: String?, serial: String?, checkLimit: Boolean): Observable<DevicePairing> {
        val request = mainApiRequest("create-pairing", listOf(
                "accessService" to service,
                "userRemoteId" to userRemoteId,
                "accessToken" to accessToken,
                "type" to deviceType,
                "serial" to serial,
                "product" to MiscUtils.getProductName(),
                "unit" to unit,
                "checkLimit" to checkLimit.toInt(),
                "showEmail" to 1))

        // Unauthenticated: the result describes the new device pairing rather than relying on an
        // existing session.
        return requestExecutor.execute(request, DevicePairing::class.java)
    }

    // checkLimit is nullable here; when it is null, checkLimit?.toInt() is null and rawRequest
    // leaves the parameter out. createOAuthPairing always sends it.
    fun createPairing(login: String?, password: String?, serial: String?, checkLimit: Boolean?): Observable<DevicePairing> {

        val params = mutableListOf<Pair<String, Any?>>()
        params.add("username" to login)
        params.add("password" to password)
        params.add("type" to deviceType)
        params.add("serial" to serial)
        // The language comes from the system locale at call time and is not the injected
        // languageCode.
        params.add("lang" to MiscUtils.getSystemLanguageIso639())
        params.add("product" to MiscUtils.getProductName())
        params.add("unit" to unit)
        params.add("checkLimit" to checkLimit?.toInt())

        val request = mainApiRequest("create-pairing", params)
        return requestExecutor.execute(request, DevicePairing::class.java)
    }

    // A null deviceId or password short-circuits to an Observable of false, and no request is
    // made. Subscribers therefore cannot tell a skipped call from a server failure.
    fun deletePairing(deviceId: String?, password: String?): Observable<Boolean> {
        return if (deviceId != null && password != null) {
            val request = mainApiRequest("delete-pairing", listOf(
                    "deviceId" to deviceId,
                    "password" to password,
                    "unit" to unit))
            // Only the success flag of the Status is passed on.
            requestExecutor.execute(request, Status::class.java).map { status -> status.isSuccess }
        } else {
            Observable.just(false)

        }
    }

    // Logs the paired device in and yields the sessionId field from the response. The capabilities
    // set is joined by nameString with commas, so an empty set sends an empty "capabilities="
    // value.
    fun deviceLogin(deviceId: String?, password: String?, version: String?, capabilities: Set<Capability>): Observable<String> {
        var request = mainApiRequest("device-login", listOf(
                "deviceId" to deviceId,
                "password" to password,
                "version" to version,
                "lang" to MiscUtils.getSystemLanguageIso639(),
                "unit" to unit,
                "capabilities" to capabilities.joinToString(",") { capability -> capability.nameString }))

        // Uses execute without authentication and returns only the session id string.
        return requestExecutor.execute(request, DeviceLoginResponse::class.java).map{ response -> response.sessionId }
    }

    /**
     * Links account to currently logged in user.
     */
    fun linkAccount(service: String?, authToken: String?): Observable<Boolean> {
        // Needs an existing session, yet it is sent through execute rather than executeAuth; the
        // result is reduced to Status.isSuccess.
        var request = mainApiRequest("link-account", listOf(
                "accessService" to service,
                "accessToken" to authToken))

        return requestExecutor.execute(request, Status::class.java).map{ status -> status.isSuccess }
    }

    // The drm type is omitted when null, and the detail list asks for seven extra fields. The
    // Pvr2Response is converted to the Pvr entity with toPvr before it is emitted.
    fun getPvr(drmType: String?): Observable<Pvr> {
        val params = listOf("drm" to drmType, "detail" to detailParams("description", "score", "poster", "backdrop", "genres", "mdbTitleId", "rating"))
        val request = mainApiRequest("get-pvr2", params)

        return requestExecutor.executeAuth(request, Pvr2Response::class.java).map{ pvr -> pvr.toPvr() }
    }

    fun getPvrInfo(): Observable<PvrInfo> {
        val request = mainApiRequest("get-pvr-info")

        return requestExecutor.executeAuth(request, PvrInfo::class.java)
    }

    // Schedules a recording of one EPG event and emits only the recordId from the response; a null
    // eventId leaves the parameter out.
    fun recordEventAndGetId(eventId: String?): Observable<String> {
        val params = listOf("eventId" to eventId)
        val request = mainApiRequest("record-event", params)

        return requestExecutor.executeAuth(request, RecordEventResponse::class.java).map{ recordEvent -> recordEvent.recordId }
    }

    // Creates a series rule tied to a channel and title, with type always "series". Emits the new
    // ruleId, which activateRule, prolongRule and deleteRule take.
    fun createRuleByMdb(channelId: String, mdbTitleId: Long): Observable<Long> {
        val params = listOf("channel" to channelId, "mdbTitleId" to mdbTitleId, "type" to "series")
        val request = mainApiRequest("create-rule-mdb", params)

        return requestExecutor.executeAuth(request, CreateRuleResponse::class.java).map{ createRule -> createRule.ruleId }
    }

    // The rule-management calls below each send a single id and reduce the Status to a Boolean.
    fun activateRule(ruleId: Long): Observable<Boolean> {
        val params = listOf("ruleId" to ruleId)
        val request = mainApiRequest("activate-rule", params)

        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun deleteRecord(recordId: Long): Observable<Boolean> {
        val params = listOf("recordId" to recordId)
        val request = mainApiRequest("delete-record", params)

        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    // cascadeDelete goes through toInt and is sent as the "cascade" parameter.
    fun deleteRule(ruleId: Long, cascadeDelete: Boolean): Observable<Boolean> {
        val params = listOf("ruleId" to ruleId, "cascade" to cascadeDelete.toInt())
        val request = mainApiRequest("delete-rule", params)

        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun prolongRecord(recordId: Long): Observable<Boolean> {
        val params = listOf("recordId" to recordId)
        val request = mainApiRequest("prolong-record", params)

        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun prolongRule(ruleId: Long): Observable<Boolean> {
        val params = listOf("ruleId" to ruleId)
        val request = mainApiRequest("prolong-rule", params)

        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    // This endpoint takes the title id as "mdbId", while createRuleByMdb sends it as "mdbTitleId"
    // and getMdbTitleInfo sends it as "titleId".
    fun deleteMdbRecords(channelId: String, mdbTitleId: Long): Observable<Boolean> {
        val params = listOf("channel" to channelId, "mdbId" to mdbTitleId)
        val request = mainApiRequest("delete-mdb-records", params)

        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun getMdbTitleInfo(channelId: String, mdbTitleId: Long): Observable<MdbTitleInfo> {
        // Here the title id is sent as "titleId", and the detail list includes "mdbIdTitle".
        val params = listOf("titleId" to mdbTitleId, "channel" to channelId, "detail" to detailParams("description", "score", "poster", "backdrop", "genres", "mdbIdTitle", "rating"))
        val request = mainApiRequest("mdb-title", params)

        return requestExecutor.executeAuth(request, MdbTitleInfo::class.java)
    }

    // The response is parsed directly as CategoryList, with no wrapper and no key extraction.
    fun getCategoryList(): Observable<CategoryList> {
        val request = mainApiRequest("show-category-list")

        return requestExecutor.executeAuth(request, CategoryList::class.java)
    }

    // A null logoSize is omitted. whiteLogo goes through toInt here, while getPlaylist sends the
    // same flag as "true" or "false".
    fun getContentHome(logoSize: Int?, whiteLogo: Boolean): Observable<ContentHome> {
        val params = listOf("logosize" to logoSize, "whitelogo" to whiteLogo.toInt())
        val request = mainApiRequest("content-home", params)

        return requestExecutor.executeAuth(request, ContentHome::class.java)
    }

    fun getRecommendation(category: String,
                          includeEvents: Boolean,
                          includeSubcategories: Boolean,
                          posterSize: PosterSize?,
                          backdropSize: BackdropSize?,
                          eventCount: Int,
                          disableTopShows: Boolean): Observable<Recommendation> {
        // If both flags are true, detail is "events,subcategories"; if only includeSubcategories
        // is true, it is "subcategories". If both are false, detail is an empty string and is
        // still sent.
        val detail = detailParams(if (includeEvents) "events" else null,
                if (includeSubcategories) "subcategories" else null)
        // A null poster or backdrop size is dropped. disableTopShows is sent as the Boolean text
        // "true" or "false" under the singular name "disableTopShow".
        val params = listOf(
                "category" to category,
                "detail" to detail,
                "posterSize" to posterSize?.size,
                "backdropSize" to backdropSize?.size,
                "eventCount" to eventCount,
                "disableTopShow" to disableTopShows)
        val request = mainApiRequest("show-category", params)

        return requestExecutor.executeAuth(request, Recommendation::class.java)
    }

    fun getContinueWatchingEvents(includeDetail: Boolean, overrun: Boolean): Observable<List<Program>> {

        // The detail string is always built but is sent only when includeDetail is true. Otherwise
        // the null pair is filtered out by rawRequest.
        val detail = detailParams("description", "score", "poster", "backdrop", "genres", "rating")
        val params = listOf(
                "detail" to if (includeDetail) detail else null,
                "overrun" to overrun
        )
        val request = mainApiRequest("continue-watching", params)

        // Only the events list from the wrapper reaches subscribers.
        return requestExecutor.executeAuth(request, ContinueWatchingResponse::class.java).map{ continueWatchingResponse -> continueWatchingResponse.events }
    }

    fun getTopShows(): Observable<RecommendationInfo> {
        val request = mainApiRequest("top-shows")

        // The third argument "info" names the JSON key whose content is parsed as
        // RecommendationInfo. This works the same way as "event" in getEpgEvent.
        return requestExecutor.executeAuth(request, RecommendationInfo::class.java, "info")
    }

    /**
     * @return program event
     */
    fun getEpgEvent(eventId: String?,
                    backdropSize: BackdropSize?,
                    posterSize: PosterSize?,
                    includeDetail: Boolean = true): Observable<Program> {
        // With includeDetail false, these detail fields are left out of the request.
        val detail = detailParams("people", "origins", "rating")
        val params = listOf("eventId" to eventId,
                "backdropSize" to backdropSize?.size,
                "detail" to if (includeDetail) detail else null,
                "posterSize" to posterSize?.size,
                "allowOrder" to true)
        val request = mainApiRequest("epg-event", params)

        // "event" makes the executor parse only that key of the JSON into Program.
        // getEpgEventWithSeriesInfo calls the same endpoint but keeps the root.
        return requestExecutor.executeAuth(request, Program::class.java, "event")
    }

    // Calls the same endpoint as getEpgEvent, always with detail, and adds "series" to the detail
    // fields, so the response carries series data alongside the event.
    fun getEpgEventWithSeriesInfo(eventId: String?, backdropSize: BackdropSize?, posterSize: PosterSize?): Observable<EpgEventWithSeries> {
        val params = listOf("eventId" to eventId,
                "backdropSize" to backdropSize?.size,
                "detail" to detailParams("series", "people", "origins", "rating"),
                "posterSize" to posterSize?.size,
                "allowOrder" to true)
        val request = mainApiRequest("epg-event", params)
        // don't extract the event key this time -> leave it at the root of json
        return requestExecutor.executeAuth(request, EpgEventWithSeries::class.java)
    }

    // Reads the channel EPG around one event: "before" and "after" set how many programs come on
    // each side, and "middle" is always 0. For example, previousCount 2 and nextCount 3 request up
    // to two earlier and three later programs.
    fun getAdjacentPrograms(channelId: String,
                            eventId: String,
                            previousCount: Int,
                            nextCount: Int): Observable<List<Program>> {
        val params = listOf(
                "channel" to channelId,
                "eventId" to eventId,
                "before" to previousCount,
                "after" to nextCount,
                "middle" to 0,
                "detail" to detailParams("description", "score", "poster", "backdrop", "genres", "rating"),
                "allowOrder" to true)
        val request = mainApiRequest("channel-epg", params)

        // Only the events list is emitted, in the order the response gives.
        return requestExecutor.executeAuth(request, ChannelEpgResponse::class.java).map{ channelEpgResponse -> channelEpgResponse.events }
    }

    fun searchEpg(query: String?, includeDetails: Boolean): Observable<List<Program>> {
        // A null query, or one shorter than two characters, returns an empty list without a
        // request. "a" gives an empty list, while "ab" is sent.
        if (query == null || query.length < 2) {
            return Observable.just(emptyList())
        }
        val detail = detailParams("poster", "description")
        // The type filter is always "tv,radio,pvr"; detailParams is used here only as a
        // comma-joiner.
        val typel = detailParams("tv", "radio", "pvr")
        val params = listOf(
                "query" to query,
                "detail" to if (includeDetails) detail else null,
                "type" to typel,
                "allowOrder" to true)
        val request = mainApiRequest("epg-search", params)

        return requestExecutor.executeAuth(request, SearchEpgResponse::class.java).map{ searchEpgResponse -> searchEpgResponse.events }

    }

    // Loads EPG for a time window across channels and emits a map taken from EpgResponse.channels,
    // keyed by String.
    fun getEpgWindow(startTime: DateTime,
                     durationMinutes: Int,
                     includeDetail: Boolean,
                     posterSize: PosterSize?,
                     backdropSize: BackdropSize?,
                     channels: List<Channel>?): Observable<Map<String, List<Program>>> {
        val detail = detailParams("description", "score", "poster", "backdrop", "genres", "rating")
        // A null or empty channel list gives null, so the parameter is omitted, because takeIf
        // turns an empty list into null. Channels with ids "1" and "2" give "1,2".
        val channelsParam = channels?.takeIf(List<Channel>::isNotEmpty)?.joinToString(",") { channel -> channel.id }
        val params = listOf(
                "time" to startTime.toString("yyyy-MM-dd HH:mm"),
                "duration" to durationMinutes,
                "detail" to if (includeDetail) detail else null,
                "posterSize" to posterSize?.size,
                "backdropSize" to backdropSize?.size,
                "channels" to channelsParam,
                "allowOrder" to true)

        val request = mainApiRequest("epg", params)
        return requestExecutor.executeAuth(request, EpgResponse::class.java).map{ epgResponse -> epgResponse.channels }
    }

    // Shared by getPlaylist and pinLock, so both parse their response as a Playlist.
    private fun executePlaylistRequest(request: Request): Observable<Playlist> {
        return requestExecutor.executeAuth(request, Playlist::class.java)
    }


    fun getPlaylist(streamQuality: Int?,
                    streamFormat: String?,
                    radioStreamFormat: String?,
                    logoSize: Int?,
                    whiteLogo: Boolean,
                    capabilities: Set<Capability>,
                    channelType: Channel.ChannelType?,
                    drmType: String?,
                    isChromecast: Boolean,
                    enableSubtitles: Boolean): Observable<Playlist> {
        // The enum's toString is lowercased, and a null channelType omits "type".
        val type = channelType?.let { it.toString().lowercase() }
        // "force" is always true. The whitelogo value is sent as "true" or "false", and subtitles
        // goes through toInt.
        val params = listOf(
                "quality" to streamQuality,
                "force" to true,
                "format" to streamFormat,
                "radioFormat" to radioStreamFormat,
                "logosize" to logoSize,
                "whitelogo" to whiteLogo,
                "capabilities" to capabilities.joinToString(",") { capability -> capability.nameString },
                "type" to type,
                "drm" to drmType,
                "cast" to isChromecast.mapIfTrue { 1 },
                "subtitles" to enableSubtitles.toInt()
        )
        val request = mainApiRequest("playlist", params)

        return executePlaylistRequest(request)
    }

    // Requests a time-shift stream for one EPG event. format and radioFormat are required, and
    // drmType and quality are dropped when null.
    fun getTimeShift(eventId: String,
                     format: String,
                     radioFormat: String,
                     drmType: String?,
                     capabilities: Set<Capability>,
                     quality: Int?,
                     isChromecast: Boolean,
                     overrun: Boolean): Observable<TimeShift> {
        val params = listOf(
                "format" to format,
                "radioFormat" to radioFormat,
                "eventId" to eventId,
                "drm" to drmType,
                "capabilities" to capabilities.joinToString(",") { capability -> capability.nameString },
                "quality" to quality,
                "overrun" to overrun.toInt(),
                "cast" to isChromecast.mapIfTrue { 1 }
        )
        val request = mainApiRequest("event-timeshift", params)

        return requestExecutor.executeAuth(request, TimeShift::class.java)
    }

    // This matches getTimeShift but addresses a recording by its Long recordId on the
    // record-timeshift endpoint and has no overrun flag.
    fun getRecordTimeShift(recordId: Long,
                           format: String,
                           radioFormat: String,
                           drmType: String?,
                           capabilities: Set<Capability>,
                           quality: Int?,
                           isChromecast: Boolean): Observable<TimeShift> {
        val params = listOf(
                "format" to format,
                "radioFormat" to radioFormat,
                "recordId" to recordId,
                "drm" to drmType,
                "capabilities" to capabilities.joinToString(",") { capability -> capability.nameString },
                "quality" to quality,
                "cast" to isChromecast.mapIfTrue { 1 }
        )
        val request = mainApiRequest("record-timeshift", params)

        return requestExecutor.executeAuth(request, TimeShift::class.java)
    }

    fun sendChannelSort(channels: List<Channel>, channelType: Channel.ChannelType, profileId: Long): Observable<Boolean> {
        // The ordering goes in the POST body built by ChannelSortHelper. With no query params, the
        // URL has no "?" and the request becomes a POST because the body is non-null.
        val postBody = ChannelSortHelper.buildChannelSortPostBody(channels, channelType, profileId)

        val request = mainApiRequest("set-channel-sort", postBody = postBody)
        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    // The given URL is used as is, without apiUrl or a suffix. With no params, rawRequest adds no
    // "?", and the request goes through the dedicated executeTimeDataRequest.
    fun getTimedData(url: String): Observable<TimedData> {
        return requestExecutor.executeTimeDataRequest(rawRequest(url))
    }

    fun getStreamQualities(): Observable<List<StreamQuality>> {
        val request = mainApiRequest("get-stream-qualities")

        // Only the qualities list is emitted.
        return requestExecutor.executeAuth(request, StreamQualitiesResponse::class.java).map{ streamQualitiesResponse -> streamQualitiesResponse.qualities }
    }

    @Deprecated("Use pin-lock / pin-unlock")
    fun isPinLocked(): Observable<Boolean> {

        // This is marked deprecated in favor of pinLock and pinUnlock; it reduces the response to
        // its isLocked flag.
        val request = mainApiRequest("is-pin-locked")
        return requestExecutor.executeAuth(request, IsPinLockedResponse::class.java).map{ isPinLockedResponse -> isPinLockedResponse.isLocked }
    }

    fun pinLock(): Observable<Playlist> {
        // Although this is a lock command, the response is parsed as a Playlist through
        // executePlaylistRequest. useAppApi is always 1.
        val params = listOf("useAppApi" to 1)
        val request = mainApiRequest("pin-lock", params)

        return executePlaylistRequest(request)
    }

    fun pinUnlock(pin: String): Observable<Boolean> {
        // noData is sent as "true", and the result is only the success flag.
        val params = listOf("pin" to pin, "noData" to true, "useAppApi" to 1)
        val request = mainApiRequest("pin-unlock", params)

        return requestExecutor.executeAuth(request, Status::class.java).map { status ->  status.isSuccess }
    }

    /**
     * @param oldPin if null, newPin is sent as the old pin too
     */
    fun setPin(newPin: String, oldPin: String? = null): Observable<Boolean> {
        // setPin("1234") with no old PIN sends oldPin=1234&newPin=1234.
        val correctOldPin = oldPin ?: newPin
        val params = listOf("oldPin" to correctOldPin, "newPin" to newPin)
        val request = mainApiRequest("set-pin", params)

        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun verifyPin(pin: String): Observable<Boolean> {
        val request = mainApiRequest("verify-pin", listOf("pin" to pin))

        // Emits the valid field of the response; the PIN travels in the query string.
        return requestExecutor.executeAuth(request, IsPinValidResponse::class.java).map{ pinValidResponse -> pinValidResponse.valid }
    }

    // VOD ( Video on Demand )

    private fun enhance(response: VodCategoryEntriesResponse, database: VodDatabase): VodCategoryEntriesResponse {
        // Stamps the database on every category and on every value of the entries map;
        // ".entries.entries" iterates that map's key/value pairs. The same object is changed in
        // place and returned, so the overload can be used directly inside map.
        for (category in response.categories) {
            category.database = database
        }
        for (entry in response.entries.entries) {
            entry.value.database = database
        }
        return response
    }

    private fun enhance(response: VodEntryFull, database: VodDatabase): VodEntryFull {
        // Only the nested vodEntry receives the database, so objects inside VodEntryFull are not
        // touched here.
        response.vodEntry.database = database
        return response
    }

    private fun enhance(response: VodCategoryEntriesResponse, series: VodEntry): VodCategoryEntriesResponse {
        // The database comes from the series entry, not from a parameter. Each episode also gets
        // parent set to the series id, which links episodes back to the entry passed to
        // getVodSeries.
        for (category in response.categories) {
            category.database = series.database
        }
        for (entry in response.entries.entries) {
            val episode = entry.value
            episode.database = series.database
            episode.parent = series.id
        }
        return response
    }

    fun getVodCategoryGroups(view: String?): Observable<List<VodCategoryGroup>> {
        // A null view omits the parameter, and the groups list is taken from the wrapper.
        val request = vodApiRequest("get-category-groups", listOf("view" to view))
        return requestExecutor.executeAuth(request, VodCategoryGroupsResponse::class.java).map { r -> r.groups }
    }

    fun getAllVodCategories(database: VodDatabase, categoryGroupId: Long?, filterCategory: String? = null): Observable<List<VodCategory>> {
        // "entries" to 0 together with returning only categories fetches the category list.
        // categoryGroupId and filterCategory are dropped when null, and onlyAccessible uses the
        // current value of the mutable onlyAccessibleVODs.
        val request = vodApiRequest("get-category-entries", listOf<Pair<String, *>>("view" to database.dbName, "categoryGroups" to categoryGroupId,
                "entries" to 0, "categories" to filterCategory, "includeLocked" to true, "onlyAccessible" to onlyAccessibleVODs))
        return requestExecutor.executeAuth(request, VodCategoryEntriesResponse::class.java).map{ r -> enhance(r, database).categories }
    }

    fun getAllVodCategoriesWithEntries(database: VodDatabase, categoryGroupId: Long?): Observable<List<VodCategoryWithEntries>> {
        // "entries" to -1 and returning structure give the categories with their entries. Those
        // entries are tagged with the database through enhance.
        val request = vodApiRequest("get-category-entries", listOf<Pair<String, *>>("view" to database.dbName, "categoryGroups" to categoryGroupId,
                "entries" to -1, "includeLocked" to true, "onlyAccessible" to onlyAccessibleVODs))
        return requestExecutor.executeAuth(request, VodCategoryEntriesResponse::class.java).map{ r -> enhance(r, database).structure }
    }

    fun getVodSeries(vodEntry: VodEntry): Observable<List<VodCategoryWithEntries>> {
        // An entry without categories returns an empty list and no request is made.
        if (!vodEntry.hasCategories) {
            return Observable.just(emptyList())
        }
        // The entry's own database supplies the view, and enhance with the VodEntry overload sets
        // database and parent on each returned episode.
        val request = vodApiRequest("get-category-entries", listOf<Pair<String, *>>(
                "view" to vodEntry.database.dbName,
                "entries" to -1,
                "entryId" to vodEntry.id,
                "includeLocked" to true,
                "onlyAccessible" to onlyAccessibleVODs))

        return requestExecutor.executeAuth(request, VodCategoryEntriesResponse::class.java).map{ r -> enhance(r, vodEntry).structure }
    }

    fun getVodEntries(posterSize: PosterSize?, vararg vodCategory: VodCategory): Observable<List<VodEntry>> {
        // No categories produces an error Observable instead of a thrown exception, so the failure
        // reaches the subscriber's error path.
        if (vodCategory.isEmpty()) {
            return Observable.error(IllegalArgumentException("Please provide at least one category"))
        }
        var request = vodApiRequest("get-category-entries", listOf<Pair<String, *>>(
                "categories" to vodCategory.joinToString(",") { category -> category.categoryId.toString() },
                "entries" to -1,
                "posterSize" to posterSize?.size,
                "includeLocked" to true,
                "onlyAccessible" to onlyAccessibleVODs))

        return requestExecutor.executeAuth(request, VodCategoryEntriesResponse::class.java).map { response ->
            enhance(response, vodCategory.first().database).structure.flatMap{ vc -> vc.entries }
        }
    }

    fun getVodEntries(filter: VodCategoryFilter): Observable<List<VodEntry>> {
        // All parameters come from filter.toParams. The entries are flattened without enhance, so
        // their database is not set here.
        val request = vodApiRequest("get-category-entries", filter.toParams())
        return requestExecutor.executeAuth(request, VodCategoryEntriesResponse::class.java).map { response ->
            response.structure.map { vc -> vc.entries }.flatten()
        }
    }

    /**
     * @param byName name of the entries to look up
     */
    fun searchVod(byName: String): Observable<List<VodEntry>> {
        // The value "name=" plus byName is form-encoded as a whole, so "abc" is sent as
        // metadata=name%3Dabc.
        val request = vodApiRequest("filter-entries", listOf("metadata" to "name=$byName"))
        return requestExecutor.executeAuth(request, VodFilterResponse::class.java).map { r -> r.entries }
    }

    fun getVodEntry(entryId: Long, database: VodDatabase, posterSize: PosterSize?): Observable<VodEntryFull> {
        // Fetches one entry with a fixed detail list, and a null posterSize is omitted. The
        // database argument is stamped onto the result by enhance.
        val request = vodApiRequest("get-entry", listOf<Pair<String, *>>(
                "entryId" to entryId,
                "detail" to detailParams("events", "creators", "order", "related", "comments", "categories"),
                "posterSize" to posterSize?.size))
        return requestExecutor.executeAuth(request, VodEntryFull::class.java).map{ r -> enhance(r, database) }
    }

    @Deprecated("Should use continue-watching in the future")
    fun setWatched(eventId: Long, position: Long): Observable<Boolean> {
        // This is marked deprecated in favor of continue-watching; it sends the event id and
        // playback position and reduces the Status to a Boolean.
        val request = vodApiRequest("set-watched", listOf("eventId" to eventId, "position" to position))
        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun addFavoriteEntry(entryId: Long): Observable<Boolean> {
        // Favorites are set by entry id on the VOD root, and removeFavoriteEntry below uses the
        // same shape.
        val request = vodApiRequest("add-favorite-entry", listOf("entryId" to entryId))
        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    /**
     * @param format left out of the request when null or empty
     */
    fun getVodEventStream(event: VodEvent, format: String?, useDrm: Boolean, capabilities: Set<Capability>, quality: Int?, isChromecast: Boolean): Observable<VodEventStream> {
        // An empty format is treated as missing and left out. A negative quality is also left out,
        // so -1 is omitted while 0 is sent. useDrm goes through toInt.
        val request = vodApiRequest("get-event-stream", listOf<Pair<String, *>>(
                "eventId" to event.id,
                "format" to if (format.isNullOrEmpty()) null else format,
                "drm" to useDrm.toInt(),
                "capabilities" to capabilities.joinToString(",") { capability -> capability.nameString },
                "quality" to if (quality == null || quality < 0) null else quality,
                "cast" to isChromecast.mapIfTrue { 1 }))
        return requestExecutor.executeAuth(request, VodEventStream::class.java)
    }

    fun removeFavoriteEntry(entryId: Long): Observable<Boolean> {
        val request = vodApiRequest("remove-favorite-entry", listOf("entryId" to entryId))
        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun getUserInfo(): Observable<UserInfo> {
        // The response is parsed directly as UserInfo.
        val request = mainApiRequest("get-user-info")
        return requestExecutor.executeAuth(request, UserInfo::class.java)
    }

    fun changeEmail(deviceId: String?, password: String?, newEmail: String?): Observable<Boolean> {
        // Credentials travel as query parameters, and the call uses execute without a session.
        val request = mainApiRequest("change-email", listOf("deviceId" to deviceId, "password" to password, "email" to newEmail))
        return requestExecutor.execute(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun registerUser(email: String?, product: String?, serial: String?): Observable<RegisterUser> {
        // The device type is sent under "deviceType" here, while the pairing calls use "type".
        val request = mainApiRequest("register-user", listOf("email" to email, "deviceType" to deviceType, "product" to product, "serial" to serial))
        return requestExecutor.execute(request, RegisterUser::class.java)
    }

    /**
     * @param type DRM account type
     */
    @Deprecated("")
    fun registerForDrm(type: String): Observable<RegisterForDrm> {
        // This is marked deprecated; drmRegistration calls the newer drm-registration endpoint
        // with the same parameter.
        val request = mainApiRequest("register-for-drm", listOf("type" to type))
        return requestExecutor.executeAuth(request, RegisterForDrm::class.java)
    }

    @Deprecated("")
    fun unregisterFromDrm(): Observable<Boolean> {
        val request = mainApiRequest("unregister-from-drm")
        // Unlike registerForDrm, this one is sent through execute without authentication.
        return requestExecutor.execute(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun resendActivationEmail(deviceId: String?, password: String?): Observable<Boolean> {
        // Like changeEmail, it identifies the account by deviceId and password in the query and
        // does not use a session.
        val request = mainApiRequest("resend-activation-email", listOf("deviceId" to deviceId, "password" to password))
        return requestExecutor.execute(request, Status::class.java).map{ status -> status.isSuccess }
    }

    /**
     * Registers the current client for DRM.
     *
     * @param type DRM account type
     */
    fun drmRegistration(type: String): Observable<DrmRegistration> {
        // The type string is passed through as is, and the response is parsed as DrmRegistration.
        val request = mainApiRequest("drm-registration", listOf("type" to type))
        return requestExecutor.executeAuth(request, DrmRegistration::class.java)
    }

    fun getProfileTypes(): Observable<List<ProfileType>> {
        val request = mainApiRequest("user-profile-types")
        // Only the types list from the wrapper is emitted.
        return requestExecutor.executeAuth(request, UserProfileTypesResponse::class.java).map{ r -> r.types }
    }

    fun getDefaultProfileImages(): Observable<List<ProfileAvatar>> {
        val request = mainApiRequest("get-default-profile-images")
        // The images arrive as a map; only its values are kept, in the map's iteration order.
        return requestExecutor.executeAuth(request, DefaultProfileImagesResponse::class.java).map{ r -> r.images.values.toList() }
    }

    fun getProfiles(): Observable<UserProfilesResponse> {
        val request = mainApiRequest("user-profiles")
        return requestExecutor.executeAuth(request, UserProfilesResponse::class.java)
    }

    fun getProfile(profileId: Long): Observable<ProfileFull> {
        // The profile is addressed by the "profile" parameter, and the switch and delete calls
        // below use the same name.
        val request = mainApiRequest("get-user-profile", listOf("profile" to profileId))
        return requestExecutor.executeAuth(request, ProfileFull::class.java)
    }

    fun createProfile(name: String, type: ProfileType, avatarId: Long?, isLockedByPin: Boolean?): Observable<Long> {
        // A null avatarId is omitted. A null isLockedByPin becomes false before toInt, so "locked"
        // is always sent. Emits the new profile id.
        val request = mainApiRequest("create-user-profile", listOf("name" to name, "type" to type.id, "avatar" to avatarId, "locked" to (if (isLockedByPin == null) false else isLockedByPin).toInt()))
        return requestExecutor.executeAuth(request, ProfileIdResponse::class.java).map{ r -> r.profile }
    }

    fun editProfile(profileId: Long, name: String?, willBeDefault: Boolean?, type: ProfileType?, avatarId: Long?, isLockedByPin: Boolean?): Observable<Boolean> {
        // name, default, type and avatar are dropped when null, which leaves those fields out of
        // the request. "locked" is always sent, and a null isLockedByPin is sent as false rather
        // than omitted.
        val request = mainApiRequest("modify-user-profile", listOf("profile" to profileId, "name" to name, "default" to willBeDefault, "type" to type?.id, "avatar" to avatarId, "locked" to (if (isLockedByPin == null) false else isLockedByPin).toInt()))
        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun deleteProfile(profileId: Long): Observable<Boolean> {
        val request = mainApiRequest("delete-user-profile", listOf("profile" to profileId))
        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun switchProfile(profileId: Long): Observable<Boolean> {
        val request = mainApiRequest("switch-profile", listOf("profile" to profileId))
        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun pickFavoriteChannels(channels: List<Channel>, profileId: Long): Observable<Boolean> {
        // This posts to the same endpoint as sendChannelSort, but the body comes from the profile
        // channel-picker builder.
        val postBody = ChannelSortHelper.buildProfileChannelPickerPostBody(channels, profileId)
        val request = mainApiRequest("set-channel-sort", postBody = postBody)
        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun addShoppingOrderItem(itemId: Long): Observable<Long> {
        val request = mainApiRequest("shopping-order-add-item", listOf("itemId" to itemId))
        // Emits the orderItemId, which removeShoppingOrderItem later takes.
        return requestExecutor.executeAuth(request, AddShoppingOrderItemResponse::class.java).map{ r -> r.orderItemId }
    }

    fun getShoppingItemDetail(itemId: Long): Observable<ShoppingItem> {
        val request = mainApiRequest("shopping-item-detail", listOf("itemId" to itemId, "lang" to MiscUtils.getSystemLanguageIso639()))
        // The system language is added, and only the "service" key of the response is parsed as
        // ShoppingItem.
        return requestExecutor.executeAuth(request, ShoppingItem::class.java, "service")
    }

    fun getShoppingOrderStatus(): Observable<ShoppingOrderStatus> {
        val request = mainApiRequest("shopping-order-status")
        return requestExecutor.executeAuth(request, ShoppingOrderStatus::class.java)
    }

    fun removeShoppingOrderItem(orderItemId: Long): Observable<Void> {
        val request = mainApiRequest("shopping-order-remove-item", listOf("orderItemId" to orderItemId))
        // The response is requested as Void, so subscribers get no payload type to read.
        return requestExecutor.executeAuth(request, Void::class.java)
    }

    fun getTranslations(phrases: List<String>,
                        customization: String,
                        language: String): Observable<TranslationBulk> {

        // These go in the query string, while the phrases go in the body.
        val params = listOf(
                "lang" to language,
                "customization" to customization,
                "deviceType" to deviceType)

        // The phrases are wrapped in TranslationBody, turned to JSON by moshiParser and sent as a
        // UTF-8 JSON POST body.
        val request = mainApiRequest("translate-bulk", params,
                moshiParser.parse(TranslationBody(phrases), TranslationBody::class.java).toRequestBody("application/json; charset=utf-8".toMediaType()))

        // Translations are fetched through execute without a session.
        return requestExecutor.execute(request, TranslationBulk::class.java)
    }

    fun keepAliveDebugUrl(url: String): Observable<String> {
        // This bypasses rawRequest and both API roots: the URL is used verbatim as a GET, and the
        // body is requested as String.
        val request = Request.Builder().url(url).build()
        return requestExecutor.execute(request, String::class.java)
    }

    fun getTime(): Observable<Time> {
        // This is an unauthenticated request whose response is parsed as Time.
        val request = mainApiRequest("time")
        return requestExecutor.execute(request, Time::class.java)
    }

    fun reportProblem(log: String?, deviceID: String?, appVersion: String?): Observable<Boolean> {
        // type is always "crash". The whole log is form-encoded into the query string, not sent as
        // a body.
        val request = mainApiRequest("problem-report", listOf("deviceId" to deviceID,
                "type" to "crash",
                "log" to log,
                "version" to appVersion))

        // Emits the continueLogging flag from the response.
        return requestExecutor.execute(request, ReportProblemResponse::class.java).map{ response -> response.continueLogging }
    }

    fun reportVersion(version: String): Observable<String> {

        val request = mainApiRequest("report", listOf("key" to "version", "value" to version))
        // A conversion lambda is passed instead of a class, so whatever object the executor hands
        // over is emitted as its toString.
        return requestExecutor.executeAuth(request) { response -> response.toString() }
    }

    /**
     * Changes the language of the current API session.
     */
    fun changeSessionLanguage(languageCode: String): Observable<Boolean> {
        // The parameter shadows the injected languageCode property, so the argument, not the
        // injected value, is sent.
        val request = mainApiRequest("set-locale", listOf("lang" to languageCode))
        return requestExecutor.executeAuth(request, Status::class.java).map{ status -> status.isSuccess }
    }

    fun activateVoucher(code: String): Observable<ActivatedServiceInfo> {
        val request = mainApiRequest("activate-voucher", listOf("code" to code))
        // The "info" key is extracted and parsed as ActivatedServiceInfo; voucherInfo below
        // extracts the same key.
        return requestExecutor.executeAuth(request, ActivatedServiceInfo::class.java, "info")
    }

    fun voucherInfo(code: String): Observable<VoucherInfo> {
        val request = mainApiRequest("voucher-info", listOf("code" to code))
        return requestExecutor.executeAuth(request, VoucherInfo::class.java, "info")
    }

    fun getAppConfig(): Observable<AppConfig> {
        // customizationIdProvider.get() is called for each request, and systemVersion is the
        // Android release string from Build.VERSION.RELEASE.
        val params = listOf(
                "deviceType" to deviceType,
                "appVersion" to versionNameWithoutSuffix,
                "customization" to customizationIdProvider.get(),
                "system" to appConfigSystemName,
                "systemVersion" to Build.VERSION.RELEASE,
                "lang" to languageCode)
        val request = mainApiRequest("get-app-config", params)
        // The app configuration is fetched through execute without a session.
        return requestExecutor.execute(request, AppConfig::class.java)
    }

    fun applyForgottenMethod(method: String, password: String?): Observable<ForgottenPinResponse> {
        // A null password is dropped from the query, and the method string is sent as given.
        val request = mainApiRequest("forgotten-pin", listOf("method" to method, "password" to password))
        return requestExecutor.executeAuth(request, ForgottenPinResponse::class.java)
    }

    fun heartBeat(): Observable<Heartbeat> {
        val request = mainApiRequest("heartbeat")
        // The response is parsed as a Heartbeat object.
        return requestExecutor.executeAuth(request, Heartbeat::class.java)
    }

    fun getMarketingMessages(): Observable<List<MarketingMessage>> {
        val request = mainApiRequest("get-messages")
        // Only the messages list is emitted.
        return requestExecutor.executeAuth(request, MarketingMessagesResponse::class.java).map{ r -> r.messages }
    }

    fun pairDevice(pin: String): Observable<PairDeviceResponse> {
        val request = mainApiRequest("pair-device", listOf("pin" to pin))
        // This pairs another device using the pin within the current session.
        return requestExecutor.executeAuth(request, PairDeviceResponse::class.java)
    }

    fun editDevice(deviceId: String, name: String): Observable<Status> {
        val request = mainApiRequest("edit-device", listOf("deviceId" to deviceId, "name" to name))
        // The full Status is returned rather than only its success flag.
        return requestExecutor.executeAuth(request, Status::class.java)
    }

    fun removeDevice(deviceId: Long): Observable<Status> {
        val request = mainApiRequest("remove-device", listOf("deviceId" to deviceId))
        // This takes the device id as Long, while editDevice takes it as String; both end up as
        // text in the query.
        return requestExecutor.executeAuth(request, Status::class.java)
    }
}
