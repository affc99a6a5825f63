// Tests of the stand-in backend server (stubs/server): one short test per area, each showing a change made through
// the API coming back in a later answer. Plain JUnit 4 over HTTP; the app's own client is exercised by src/test.
package stubserver

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class StubServerTest {
    private lateinit var server: StubServer
    private lateinit var sid: String

    @Before
    fun setUp() {
        server = StubServer.start()
        sid = login("tv-1")
    }

    @After
    fun tearDown() = server.stop()

    private fun call(path: String, form: Map<String, String>? = null, json: String? = null): Map<String, Any?> {
        val c = URL(server.url + path).openConnection() as HttpURLConnection
        val body = form?.entries?.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" } ?: json
        if (body != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", if (json != null) "application/json; charset=utf-8" else "application/x-www-form-urlencoded")
            c.outputStream.write(body.toByteArray())
        }
        return Json.read((if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().toString(Charsets.UTF_8)).map()
    }

    private fun api(name: String, params: String = "") = call("api/$name?PHPSESSID=$sid&$params")

    private fun login(serial: String): String {
        val pairing = call("api/create-pairing?username=demo%40example.com&password=demo1234&type=androidtv&serial=$serial&product=Box")
        return call("api/device-login?deviceId=${pairing["deviceId"]}&password=${pairing["password"]}")["PHPSESSID"].str()!!
    }

    private fun gql(query: String, vars: Map<String, Any?>) =
        call("api/graphql?PHPSESSID=$sid", json = Json.write(mapOf("query" to query, "variables" to vars)))["data"].map()

    @Test
    fun loginChecksCredentialsSessionsAndTheDeviceLimit() {
        assertEquals("bad login", call("api/create-pairing?username=demo&password=wrong&type=androidtv")["error"])
        assertEquals("not logged", call("api/get-user-info?PHPSESSID=unknown")["error"])
        assertEquals("demo@example.com", api("get-user-info")["email"])
        login("tv-2")                                  // the seeded phone + tv-1 + tv-2 = the limit of 3
        val refused = call("api/create-pairing?username=demo&password=demo1234&type=androidtv&serial=tv-3&checkLimit=1")
        assertEquals("device limit reached", refused["error"])
        assertEquals(3, refused["devices"].list().size)
        assertEquals(1, api("remove-device", "deviceId=501")["status"].int())
        login("tv-3")
    }

    @Test
    fun pairingCodeFlowPairsTheWaitingDevice() {
        val start = call("api/start-pairing?type=androidtv&product=TV&serial=tv-9")
        val state = "api/pairing-state?deviceId=${start["deviceId"]}&password=${start["password"]}"
        assertEquals("waiting", call(state)["state"])
        api("remove-device", "deviceId=501")
        assertEquals(1, api("pair-device", "pin=${start["pairingPin"]}")["status"].int())
        assertEquals("paired", call(state)["state"])
        assertEquals(1, call("api/device-login?deviceId=${start["deviceId"]}&password=${start["password"]}")["status"].int())
    }

    @Test
    fun profilesAndPinChangeTheState() {
        val id = api("create-user-profile", "name=Guest&type=kid&avatar=2&locked=1")["profile"].long()!!
        assertTrue(api("user-profiles")["profiles"].list().any { it.map()["name"] == "Guest" })
        api("switch-profile", "profile=$id")
        assertEquals(id, api("get-user-info")["activeProfileId"].long())
        api("set-locale", "lang=cs")
        assertEquals("cs", api("get-user-profile", "profile=$id")["info"].map()["language"])
        assertEquals("bad pin", api("set-pin", "oldPin=0000&newPin=4321")["error"])
        api("set-pin", "oldPin=1234&newPin=4321")
        assertEquals(1, api("verify-pin", "pin=4321")["valid"].int())
        fun lateLock() = api("playlist").get("channels").list().map { it.map() }.first { it["id"] == "late" }["locked"]
        assertEquals("pin", lateLock())
        api("pin-unlock", "pin=4321&noData=true&useAppApi=1")
        assertEquals("none", lateLock())
    }

    @Test
    fun channelSortAndFavouritesComeBackInThePlaylist() {
        call("api/set-channel-sort?PHPSESSID=$sid", form = mapOf("order" to "{\"sport\":1,\"ct2\":2}", "type" to "tv", "profile" to "1"))
        assertEquals(listOf("sport", "ct2", "ct1"), api("playlist", "type=tv")["channels"].list().take(3).map { it.map()["id"] })
        call("api/set-channel-sort?PHPSESSID=$sid", form = mapOf("order" to "{\"kids\":1}", "customGroup" to "favorite", "profile" to "1"))
        assertEquals(listOf("kids"), api("content-home")["favoriteChannels"])
    }

    @Test
    fun epgAnswersTheAskedRangeAndRecordingsShowInIt() {
        val st = server.state
        val from = st.now() - 3 * 3600
        val time = URLEncoder.encode(st.dt(from).substring(0, 16), "UTF-8")
        val events = api("epg", "time=$time&duration=60&channels=ct1")["channels"].map()["ct1"].list().map { it.map() }
        assertTrue(events.isNotEmpty())
        assertTrue(events.all { st.parseTime(it["endTime"].str())!! > from - 60 && st.parseTime(it["startTime"].str())!! < from + 3600 })
        val eventId = events.last()["eventId"].str()!!
        val recordId = api("record-event", "eventId=$eventId")["recordId"].str()
        assertEquals("pvr", api("epg-event", "eventId=$eventId")["event"].map()["availability"])
        assertTrue(api("get-pvr-info")["records"].list().any { it.map()["id"].str() == recordId })
        api("delete-record", "recordId=$recordId")
        assertTrue(api("get-pvr-info")["records"].list().isEmpty())
    }

    @Test
    fun vodPurchasesStayUnpaidUntilTestCodeMarksThem() {
        assertEquals("not allowed", call("vod-api/get-event-stream?PHPSESSID=$sid&eventId=102&drm=0")["error"])
        server.markPaid(102)
        assertTrue(call("vod-api/get-event-stream?PHPSESSID=$sid&eventId=102&drm=0")["stream"].map()["url"].str()!!.contains("/stream/vod/"))
        call("vod-api/add-favorite-entry?PHPSESSID=$sid&entryId=100")
        assertEquals(true, call("vod-api/get-entry?PHPSESSID=$sid&entryId=100")["entry"].map()["favorite"])
    }

    @Test
    fun graphQlActionsAndSearchChangeLaterAnswers() {
        val actions = "query A(\$id: ID!) { content(id: \$id) { actions { title arguments { name value } } } }"
        val event = server.state.eventAt("ct1", server.state.now() + 6 * 3600)!!
        val before = gql(actions, mapOf("id" to "channelEvent:${event.id}"))["content"].map()["actions"].list()
        assertTrue(before.any { it.toString().contains("value=record") })
        val done = gql("mutation Action(\$c: ID!, \$a: String!) { doAction(contentID: \$c, action: \$a) { success invalidated } }",
            mapOf("c" to "channelEvent:${event.id}", "a" to "record"))["doAction"].map()
        assertEquals(true, done["success"])
        val after = gql(actions, mapOf("id" to "channelEvent:${event.id}"))["content"].map()["actions"].list()
        assertTrue(after.any { it.toString().contains("value=deleteRecording") })
        gql("query S(\$t: String!) { searchContent(text: \$t) { categories { id } } }", mapOf("t" to "harbour"))
        val list = gql("query G(\$t: String!) { searchSuggestions(text: \$t) { list { text flag { type } } } }", mapOf("t" to "harb"))
        assertEquals("harbour", list["searchSuggestions"].map()["list"].list().first().map()["text"])
    }

    @Test
    fun streamsAreServedAsHlsWithTsSegments() {
        val c = URL(server.url + "stream/live/ct1.m3u8").openConnection() as HttpURLConnection
        val playlist = c.inputStream.readBytes().toString(Charsets.UTF_8)
        assertTrue(playlist.startsWith("#EXTM3U"))
        val segment = URL(server.url + playlist.lines().first { it.endsWith(".ts") }.removePrefix("/")).readBytes()
        assertTrue(segment.isNotEmpty() && segment.size % 188 == 0 && segment.indices.step(188).all { segment[it] == 0x47.toByte() })
    }
}
