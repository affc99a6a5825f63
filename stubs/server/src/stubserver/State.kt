// Stand-in backend server (stubs/server): the in-memory state seeded from data.json, the EPG computed around the
// start time, and the JSON shapes of channels, programmes, profiles and VOD entries as the app's Moshi models read them.
package stubserver

import com.squareup.moshi.Moshi
import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal fun Any?.str(): String? = this?.toString()
internal fun Any?.long(): Long? = when (this) { is Number -> toLong(); is String -> toDoubleOrNull()?.toLong(); else -> null }
internal fun Any?.int(): Int? = long()?.toInt()
internal fun Any?.dbl(): Double? = when (this) { is Number -> toDouble(); is String -> toDoubleOrNull(); else -> null }
internal fun Any?.bool(): Boolean = when (this) { is Boolean -> this; is Number -> toInt() != 0; is String -> this == "1" || this == "true"; else -> false }
@Suppress("UNCHECKED_CAST") internal fun Any?.map(): Map<String, Any?> = this as? Map<String, Any?> ?: emptyMap()
internal fun Any?.list(): List<Any?> = this as? List<Any?> ?: emptyList()
internal fun Any?.strings(): List<String> = list().mapNotNull { it?.toString() }
internal fun obj(vararg p: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf(*p)
/** AsBoolean fields go out as 1/0, the form the app's own test bodies use. */
internal fun Boolean.n(): Int = if (this) 1 else 0

internal object Json {
    private val any = Moshi.Builder().build().adapter(Any::class.java)
    fun write(v: Any?): String = any.toJson(v)
    /** Parses JSON; whole numbers come back as Long so they are written again without a fraction. */
    fun read(s: String): Any? = whole(any.fromJson(s))
    private fun whole(v: Any?): Any? = when (v) {
        is Double -> if (v == Math.rint(v) && Math.abs(v) < 1e15) v.toLong() else v
        is Map<*, *> -> v.entries.associate { it.key.toString() to whole(it.value) }
        is List<*> -> v.map { whole(it) }
        else -> v
    }
}

class Account(val id: Long, var login: String, var email: String, var password: String, var fullName: String,
              var active: Boolean, var activeTo: Long, var deviceLimit: Int, var pin: String?, val macs: MutableSet<String>) {
    var activationEmails = 0
    val favoritesVod = linkedSetOf<Long>()
    val reminders = linkedSetOf<String>()
    val readMessages = mutableSetOf<Long>()
    val shownMessages = mutableSetOf<Long>()
    val watched = linkedMapOf<String, Long>()      // content id (channelEvent:/pvrRecording:/vodEntry:) -> position s
    val paidVod = mutableSetOf<Long>()
    val searchHistory = mutableListOf<String>()
    val noAccessChannels = mutableSetOf<String>()    // channels outside the account's subscription (set by tests)
}

class Profile(val id: Long, val accountId: Long, var name: String, var type: String, var avatarId: Long?,
              var isDefault: Boolean, var pinBlock: Boolean, var language: String?) {
    val order = mutableMapOf<String, List<String>>()   // channel type -> channel ids in the user's order
    var favorites = listOf<String>()
}

class Device(val id: Long, var name: String, val type: String, val serial: String?, val product: String?,
             val password: String, var accountId: Long?, val created: Long) {
    var activeProfileId: Long? = null
    var lastLogin: Long? = null
    var drmType: String? = null
    var disabled = false    // switched off by the account owner (set by tests): its session calls answer "disabled"
}

class Session(val id: String, val deviceId: Long, var lang: String?, val capabilities: String?) {
    var pinUnlocked = false
    var reported = mutableMapOf<String, String>()
}

class Pairing(val deviceId: Long, val pin: String, val expires: Long) { var state = "waiting" }

class Chan(val id: String, val name: String, val type: String, val group: String?, val lcn: Int, val parentLocked: Boolean,
           val lockedMessage: String?, val audio: String?, var timeshiftDays: Int, val pvr: Boolean, val ads: Boolean,
           val subtitles: String? = null) {
    var stream = "hls"      // how the channel is streamed: hls, dash or progressive (set by tests)
    var drm = false         // the stream needs a DRM licence (set by tests)
}

class Title(val id: Long, val title: String, val type: String, val description: String?, val year: Int?, val genres: List<String>,
            val score: Double?, val ratingAge: Int?, val seasons: Int, val episodes: Int, val people: Map<String, List<String>>,
            val origins: List<String>)

class Event(val id: String, val channelId: String, val title: String, val start: Long, val end: Long, val description: String?,
            val genres: List<String>, val mdbTitleId: Long?, val seasonNo: Int?, val episodeNo: Int?, val year: Int?,
            val score: Double?, val ratingAge: Int?, val people: Map<String, List<String>>, val origins: List<String>)

class Record(val id: Long, val accountId: Long, val eventId: String, val created: Long, var expires: Long, var ruleId: Long?) {
    var prolonged = false
}

class Rule(val id: Long, val accountId: Long, val channelId: String, val mdbTitleId: Long) { var disabled = false }

class Vod(val id: Long, val name: String, val type: String, val categories: List<String>, val year: Int?, val seconds: Int?,
          val genres: List<String>, val score: Double?, val description: String?, val ratingAge: Int?, val parentLock: Boolean,
          val price: Map<String, Any?>?, val trailer: Boolean, val database: String, val parent: Long?,
          val seasonNo: Int?, val episodeNo: Int?, val people: Map<String, List<String>>)

class VodCat(val id: String, val name: String, val group: Long?, val database: String, val entries: MutableList<Long>, val seriesId: Long?)

/** Everything the server knows. Callers hold the monitor of this object while they read or change it. */
class State(seed: Map<String, Any?>, val startSec: Long) {
    val seed = seed
    val zone: ZoneId = seed["zone"].str()?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
    private val random = SecureRandom()
    private var nextId = 10_000L
    fun newId() = ++nextId

    val accounts = mutableListOf<Account>()
    val profiles = mutableListOf<Profile>()
    val devices = mutableListOf<Device>()
    val sessions = mutableMapOf<String, Session>()
    val pairings = mutableListOf<Pairing>()
    val webPins = mutableMapOf<String, Long>()        // pin typed on the TV -> account id
    val loginTokens = mutableMapOf<String, Long>()    // web login token -> account id
    val channels = mutableListOf<Chan>()
    val titles = mutableMapOf<Long, Title>()
    val events = mutableListOf<Event>()
    val eventById = mutableMapOf<String, Event>()
    val records = mutableListOf<Record>()
    val rules = mutableListOf<Rule>()
    val vods = linkedMapOf<Long, Vod>()
    val vodCats = mutableListOf<VodCat>()
    var requiredAppVersion: String? = null        // get-app-config: an older app version is blocked
    var latestAppVersion: String? = null          // get-app-config: an older app version is offered the update
    val vodWatched = mutableMapOf<Long, Long>()       // vod event id -> position s
    val collectorFlows = mutableListOf<Map<String, Any?>>()
    val reports = mutableListOf<Map<String, String?>>()
    val orders = mutableMapOf<Long, MutableList<Pair<Long, Long>>>()   // account -> (orderItemId, itemId)
    val trackedAdEvents = mutableListOf<String>()
    val brokenVast = mutableSetOf<String>()           // channels whose VAST XML is served cut in half (test hook)
    val brokenStreams = mutableSetOf<String>()        // channel/event ids whose playlists answer 503 (test hook)
    var vastPreRoll = true                            // VAST schedules start with a pre-roll
    var freeSeekSeconds = 0                           // event-timeshift: seconds after the start in which ads may be seeked over
    var searchCounter = 0

    init {
        for (a in seed["accounts"].list().map { it.map() }) {
            val acc = Account(a["id"].long()!!, a["login"].str()!!, a["email"].str()!!, a["password"].str()!!,
                a["fullName"].str() ?: "", a["active"]?.bool() ?: true, startSec + (a["activeDays"].long() ?: 365) * 86400,
                a["deviceLimit"].int() ?: 3, a["pin"].str(), a["macs"].strings().toMutableSet())
            accounts += acc
            for (p in a["profiles"].list().map { it.map() }) {
                profiles += Profile(p["id"].long()!!, acc.id, p["name"].str()!!, p["type"].str() ?: "adult", p["avatarId"].long(),
                    p["default"].bool(), p["pinBlock"].bool(), p["language"].str())
            }
            for (d in a["devices"].list().map { it.map() }) {
                devices += Device(d["id"].long()!!, d["name"].str() ?: "Device", d["type"].str() ?: "android", d["serial"].str(),
                    d["product"].str(), d["password"].str()!!, acc.id, startSec - (d["ageDays"].long() ?: 0) * 86400)
            }
        }
        for (t in seed["titles"].list().map { it.map() }) {
            val id = t["id"].long()!!
            titles[id] = Title(id, t["title"].str()!!, t["type"].str() ?: "single", t["description"].str(), t["year"].int(),
                t["genres"].strings(), t["score"].dbl(), t["ratingAge"].int(), t["seasons"].int() ?: 1, t["episodes"].int() ?: 0,
                people(t["people"]), t["origins"].strings())
        }
        seed["channels"].list().map { it.map() }.forEachIndexed { i, c ->
            channels += Chan(c["id"].str()!!, c["name"].str()!!, c["type"].str() ?: "tv", c["group"].str(), i + 1,
                c["parentLocked"].bool(), c["lockedMessage"].str(), c["audio"].str(), c["timeshiftDays"].int() ?: 0,
                c["pvr"].bool(), c["ads"].bool(), c["subtitles"].str())
            generateEpg(c)
        }
        val vod = seed["vod"].map()
        val groupDb = vod["groups"].list().map { it.map() }.associate { it["id"].long() to (it["database"].str() ?: "VOD") }
        for (c in vod["categories"].list().map { it.map() }) {
            val g = c["group"].long()
            vodCats += VodCat(c["id"].str()!!, c["name"].str()!!, g, groupDb[g] ?: "VOD", mutableListOf(), null)
        }
        for (e in vod["entries"].list().map { it.map() }) addVod(e, null, null, null)
    }

    private fun people(v: Any?): Map<String, List<String>> = v.map().mapValues { it.value.strings() }

    private fun addVod(e: Map<String, Any?>, parent: Vod?, seasonNo: Int?, episodeNo: Int?) {
        val id = e["id"].long()!!
        val cats = e["categories"].strings()
        val v = Vod(id, e["name"].str()!!, e["type"].str() ?: (if (parent != null) "episode" else "movie"), cats, e["year"].int() ?: parent?.year,
            e["minutes"].int()?.times(60), e["genres"].strings().ifEmpty { parent?.genres ?: emptyList() }, e["score"].dbl(),
            e["description"].str() ?: parent?.description, e["ratingAge"].int() ?: parent?.ratingAge,
            e["parentLock"].bool() || parent?.parentLock == true, e["price"]?.map() ?: parent?.price, e["trailer"].bool(),
            e["database"].str() ?: parent?.database ?: "VOD", parent?.id, seasonNo, episodeNo, people(e["people"]))
        vods[id] = v
        cats.forEach { c -> vodCats.find { it.id == c }?.entries?.add(id) }
        e["seasons"].list().map { it.map() }.forEachIndexed { si, s ->
            val cat = VodCat(s["id"].str()!!, s["name"].str()!!, null, v.database, mutableListOf(), id)
            vodCats += cat
            s["episodes"].list().map { it.map() }.forEachIndexed { ei, ep ->
                addVod(ep, v, si + 1, ei + 1)
                cat.entries += ep["id"].long()!!
            }
        }
    }

    /** Fills the channel's schedule from its show rotation, from epgDaysBack days before today to epgDaysAhead days after. */
    private fun generateEpg(c: Map<String, Any?>) {
        val chId = c["id"].str()!!
        val shows = c["shows"].list().map { it.map() }
        if (shows.isEmpty()) return
        val today = LocalDate.ofInstant(Instant.ofEpochSecond(startSec), zone)
        var t = today.minusDays(seed["epgDaysBack"].long() ?: 2).atStartOfDay(zone).toEpochSecond()
        val until = today.plusDays((seed["epgDaysAhead"].long() ?: 3) + 1).atStartOfDay(zone).toEpochSecond()
        val episodeCounter = mutableMapOf<Long, Int>()
        var n = 1
        var i = 0
        while (t < until) {
            val s = shows[i++ % shows.size]
            val mdb = s["mdbTitleId"].long()
            val title = mdb?.let { titles[it] }
            var seasonNo: Int? = null
            var episodeNo: Int? = null
            if (title != null && title.type != "single") {
                val k = episodeCounter.getOrDefault(mdb, 0)
                episodeCounter[mdb] = k + 1
                if (title.type == "series" && title.episodes > 0) {
                    val idx = k % (title.seasons * title.episodes)
                    seasonNo = idx / title.episodes + 1
                    episodeNo = idx % title.episodes + 1
                } else {
                    episodeNo = k + 1
                }
            }
            val end = t + (s["minutes"].long() ?: 30) * 60
            val ev = Event("$chId:$n", chId, s["title"].str() ?: title?.title ?: "Programme", t, end,
                s["description"].str() ?: title?.description, s["genres"].strings().ifEmpty { title?.genres ?: emptyList() },
                mdb, seasonNo, episodeNo, s["year"].int() ?: title?.year, s["score"].dbl() ?: title?.score,
                s["ratingAge"].int() ?: title?.ratingAge, title?.people ?: emptyMap(), title?.origins ?: emptyList())
            events += ev
            eventById[ev.id] = ev
            n++
            t = end
        }
    }

    // ---- time

    private val dtFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    fun now(): Long = System.currentTimeMillis() / 1000
    fun dt(sec: Long): String = dtFormat.format(Instant.ofEpochSecond(sec).atZone(zone))
    fun parseTime(s: String?): Long? {
        if (s.isNullOrBlank()) return null
        s.toLongOrNull()?.let { return it }
        for (p in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm")) {
            runCatching { return LocalDateTime.parse(s, DateTimeFormatter.ofPattern(p)).atZone(zone).toEpochSecond() }
        }
        return null
    }
    fun timeObj(sec: Long) = obj("time" to dt(sec), "timestamp" to sec, "zone" to zone.id)

    fun token(len: Int = 24): String {
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        return (1..len).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }
    fun digits(len: Int): String = (1..len).map { random.nextInt(10) }.joinToString("")

    // ---- lookups

    fun account(id: Long?) = accounts.find { it.id == id }
    fun device(id: Long?) = devices.find { it.id == id }
    fun channel(id: String?) = channels.find { it.id == id }
    fun accountOf(s: Session) = account(device(s.deviceId)?.accountId)
    fun profilesOf(acc: Account) = profiles.filter { it.accountId == acc.id }
    fun activeProfile(s: Session): Profile? {
        val acc = accountOf(s) ?: return null
        val d = device(s.deviceId)
        val list = profilesOf(acc)
        return list.find { it.id == d?.activeProfileId } ?: list.find { it.isDefault } ?: list.firstOrNull()
    }
    fun devicesOf(acc: Account) = devices.filter { it.accountId == acc.id }.sortedBy { it.created }
    fun recordsOf(acc: Account) = records.filter { it.accountId == acc.id }
    fun recordOf(acc: Account, eventId: String) = records.find { it.accountId == acc.id && it.eventId == eventId }

    /** Channels in the profile's own order (set-channel-sort), the rest after them in seed order. */
    fun channelsFor(p: Profile?, type: String? = null): List<Chan> {
        val all = channels.filter { type == null || it.type == type }
        val order = all.map { it.type }.distinct().flatMap { p?.order?.get(it) ?: emptyList() }
        return all.sortedBy { c -> order.indexOf(c.id).let { if (it < 0) Int.MAX_VALUE else it } }
    }
    fun eventsOf(chId: String) = events.filter { it.channelId == chId }
    fun eventAt(chId: String, t: Long) = eventsOf(chId).find { it.start <= t && t < it.end }

    fun tsWindowEnd(e: Event): Long = e.end + (channel(e.channelId)?.timeshiftDays ?: 0) * 86400L
    fun isLocked(c: Chan, s: Session) = c.parentLocked && !s.pinUnlocked

    fun vodAccessible(v: Vod, acc: Account?) = v.price == null || (acc != null && (acc.paidVod.contains(v.id) || acc.paidVod.contains(v.parent)))

    // ---- JSON shapes

    fun genreList(g: List<String>) = g.map { obj("id" to it.lowercase().replace(' ', '-'), "name" to it) }
    fun peopleObj(p: Map<String, List<String>>) = linkedMapOf<String, Any?>().also { m ->
        for (k in listOf("actor", "director", "screenwriter", "music")) {
            m[k] = (p[k] ?: emptyList()).map { name -> obj("id" to (name.hashCode().toLong() and 0xffffff), "name" to name) }
        }
    }

    fun availability(e: Event, acc: Account?, now: Long = now()): String {
        val c = channel(e.channelId)
        return when {
            acc != null && recordOf(acc, e.id) != null -> "pvr"
            e.start <= now && now < tsWindowEnd(e) && (c?.timeshiftDays ?: 0) > 0 -> "timeshift"
            e.start > now && c?.pvr == true -> "pvrAllowed"
            else -> "none"
        }
    }

    fun seasonId(mdb: Long, seasonNo: Int) = mdb * 100 + seasonNo

    /** An airing's own MDB title id: an episode of a series or TV show has its own, made from the series id and its numbers. */
    fun episodeTitleId(e: Event): Long? = if (e.episodeNo == null) e.mdbTitleId else seasonId(e.mdbTitleId!!, e.seasonNo ?: 0) * 100 + e.episodeNo

    /** An IpProgram as the app reads it; "detail" names the optional parts asked for. */
    fun program(e: Event, base: String, acc: Account?, detail: Set<String>): MutableMap<String, Any?> {
        val title = e.mdbTitleId?.let { titles[it] }
        val m = obj(
            "eventId" to e.id, "channel" to e.channelId, "title" to e.title,
            "startTime" to dt(e.start), "endTime" to dt(e.end), "availableTo" to dt(tsWindowEnd(e)),
            "duration" to (e.end - e.start) / 60, "availability" to availability(e, acc),
            "mdbTitleId" to episodeTitleId(e), "recordId" to acc?.let { recordOf(it, e.id)?.id },
            "year" to e.year?.toString(), "isContentSeries" to false) // an airing is an episode, never a whole series
        if (title != null && title.type != "single") {
            m["seriesTitle"] = title.title
            m["episodeNumber"] = e.episodeNo?.toLong()
            m["seasonNumber"] = e.seasonNo?.toLong()
            m["season"] = e.seasonNo?.let { seasonId(title.id, it) }
        }
        if (acc != null) rules.find { r -> r.accountId == acc.id && r.mdbTitleId == e.mdbTitleId && r.channelId == e.channelId }
            ?.let { m["rule"] = it.id.toString() }
        acc?.watched?.get("channelEvent:${e.id}")?.let { m["position"] = it * 1000 }
        if ("description" in detail) m["description"] = e.description ?: ""
        if ("poster" in detail) m["poster"] = "${base}img/poster/${e.mdbTitleId ?: e.title.hashCode()}.png"
        if ("backdrop" in detail) m["backdrop"] = "${base}img/backdrop/${e.mdbTitleId ?: e.title.hashCode()}.png"
        if ("score" in detail && e.score != null) { m["score"] = e.score; m["scorePercent"] = (e.score * 10).toInt() }
        if ("genres" in detail) m["genres"] = genreList(e.genres)
        if ("rating" in detail) m["ratingAge"] = e.ratingAge
        if ("people" in detail) m["people"] = peopleObj(e.people)
        if ("origins" in detail) m["origins"] = e.origins
        return m
    }

    /** An IpChannel of the playlist; the lock follows the session's parental PIN state. */
    fun channelJson(c: Chan, base: String, s: Session, quality: String?, logoSize: String?, white: Boolean): MutableMap<String, Any?> {
        val locked = isLocked(c, s)
        val q = listOfNotNull(quality?.let { "quality=$it" }, if (c.drm) "key=${c.id}" else null).joinToString("&").let { if (it.isEmpty()) "" else "?$it" }
        val ext = when (c.stream) { "dash" -> "mpd"; "progressive" -> "ts"; else -> "m3u8" }
        return obj(
            "id" to c.id, "url" to "${base}stream/live/${c.id}.$ext$q", "vastUrl" to (if (c.ads) "${base}vast/preroll/${c.id}.xml" else null),
            "name" to c.name, "description" to "${c.name} (${c.group ?: c.type})", "type" to c.type, "streamType" to c.stream,
            "logoUrl" to "${base}img/logo/${c.id}.png${logoSize?.let { "?w=$it" } ?: ""}",
            "whiteLogoUrl" to (if (white) "${base}img/logo-white/${c.id}.png${logoSize?.let { "?w=$it" } ?: ""}" else null),
            "locked" to (if (accountOf(s)?.noAccessChannels?.contains(c.id) == true) "noAccess" else if (locked) "pin" else "none"), "parentLocked" to c.parentLocked,
            "lockedMessage" to (if (locked) c.lockedMessage else null),
            "timeshiftBeforeEvent" to (if (c.timeshiftDays > 0) 300 else 0), "timeshiftAfterEvent" to (if (c.timeshiftDays > 0) 600 else 0),
            "timeshiftDuration" to c.timeshiftDays * 86400, "drm" to c.drm.n(), "audio" to c.audio, "group" to c.group,
            "lcnOrder" to c.lcn, "freeSeekSeconds" to 0)
    }

    fun profileJson(p: Profile, base: String) = obj(
        "id" to p.id, "name" to p.name, "default" to p.isDefault.n(), "type" to p.type, "avatarId" to p.avatarId,
        "avatar" to p.avatarId?.let { "${base}img/avatar/$it.png" }, "canDelete" to (!p.isDefault).n(),
        "language" to p.language, "pinBlock" to p.pinBlock.n())

    fun vodJson(v: Vod, base: String, acc: Account?): MutableMap<String, Any?> {
        val episodes = vodCats.filter { it.seriesId == v.id }
        val p = v.price
        return obj(
            "id" to v.id, "hasCategories" to episodes.isNotEmpty().n(), "name" to v.name, "type" to v.type,
            "parentalRating" to v.ratingAge, "accessible" to vodAccessible(v, acc), "parentLock" to v.parentLock.n(),
            "watched" to vodWatched[v.id]?.let { pos -> v.seconds?.takeIf { it > 0 }?.let { (pos.toDouble() / it).coerceAtMost(1.0) } },
            "favorite" to (acc?.favoritesVod?.contains(v.id) == true), "trailerEvent" to (if (v.trailer) trailerEventId(v.id) else null),
            "year" to v.year, "score" to v.score, "poster" to "${base}img/poster/vod-${v.parent ?: v.id}.png",
            "backdrop" to "${base}img/backdrop/vod-${v.parent ?: v.id}.png", "description" to v.description,
            "ratingAge" to v.ratingAge, "duration" to v.seconds, "genres" to genreList(v.genres), "creators" to peopleObj(v.people),
            "order" to (if (p != null && !vodAccessible(v, acc)) listOf(obj("type" to "rental", "subscriptions" to listOf(obj(
                "price" to obj("price" to p["price"], "vatPercent" to p["vatPercent"].int(), "currency" to p["currency"]),
                "duration" to p["duration"], "priceListItem" to p["priceListItem"].int(), "priceListItemName" to p["priceListItemName"]))))
                else emptyList<Any>()),
            "seasonNumber" to v.seasonNo, "episodeNumber" to v.episodeNo, "database" to v.database, "parent" to v.parent)
    }

    /** VOD events: the main event of an entry has the entry's id, its trailer an id of its own. */
    fun trailerEventId(entryId: Long) = entryId * 10 + 1
    fun vodOfEvent(eventId: Long): Pair<Vod, Boolean>? =
        vods[eventId]?.let { it to false } ?: vods[(eventId - 1) / 10]?.takeIf { it.trailer && eventId % 10 == 1L }?.let { it to true }

    companion object {
        /** Reads the seed: the file named by -Dstubserver.data, else stubserver/data.json on the class path, else
         *  stubs/server/src/stubserver/data.json found upwards from the working directory or from where these classes were loaded. */
        fun loadSeed(path: String? = null): Map<String, Any?> {
            val explicit = path ?: System.getProperty("stubserver.data")
            val text = explicit?.let { File(it).readText() }
                ?: State::class.java.getResourceAsStream("/stubserver/data.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: listOfNotNull(File("").absoluteFile, runCatching { File(State::class.java.protectionDomain.codeSource.location.toURI()) }.getOrNull())
                    .flatMap { generateSequence(it) { f -> f.parentFile }.toList() }
                    .map { File(it, "stubs/server/src/stubserver/data.json") }.firstOrNull { it.isFile }?.readText()
                ?: error("stubserver: data.json not found (set -Dstubserver.data=/path/to/data.json)")
            return Json.read(text).map()
        }
    }
}
