// Stand-in backend server (stubs/server) for local runs and tests: a small working replacement of the servers the app
// talks to, on 127.0.0.1. REST under /api/ and /vod-api/, GraphQL at /api/graphql, collector POSTs, VAST, timed data,
// HLS streams and placeholder images, every answer computed from in-memory state seeded from data.json.
// Start from code: StubServer.start() (port 0 = a free port), .url, .stop(); from a shell: see main().
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class Req(val method: String, val path: String, val params: Map<String, String>, val body: ByteArray,
                   val base: String, private val cookieSession: String?) {
    operator fun get(k: String): String? = params[k]
    fun sid(): String? = params["PHPSESSID"] ?: cookieSession
    fun detail(): Set<String> = params["detail"]?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
    fun flag(k: String): Boolean = params[k].bool()
}

internal class Resp(val code: Int, val type: String, val body: ByteArray, val headers: Map<String, String> = emptyMap())

/** PVR rules shared by REST and GraphQL. */
internal object Pvr {
    const val KEEP_DAYS = 60L
    const val PROLONG_DAYS = 30L
    const val CAPACITY_SECONDS = 100L * 3600

    fun canRecord(st: State, e: Event) = st.channel(e.channelId)?.pvr == true && st.now() < st.tsWindowEnd(e)

    fun record(st: State, acc: Account, e: Event, ruleId: Long? = null): Record? {
        if (!canRecord(st, e) || st.recordOf(acc, e.id) != null) return null
        return Record(st.newId(), acc.id, e.id, st.now(), maxOf(e.end, st.now()) + KEEP_DAYS * 86400, ruleId).also { st.records += it }
    }

    fun prolong(r: Record): Boolean {
        if (r.prolonged) return false
        r.prolonged = true
        r.expires += PROLONG_DAYS * 86400
        return true
    }

    fun createRule(st: State, acc: Account, chId: String, mdb: Long): Rule? {
        if (st.channel(chId)?.pvr != true || st.titles[mdb] == null) return null
        if (st.rules.any { it.accountId == acc.id && it.channelId == chId && it.mdbTitleId == mdb }) return null
        val rule = Rule(st.newId(), acc.id, chId, mdb).also { st.rules += it }
        st.eventsOf(chId).filter { it.mdbTitleId == mdb }.forEach { e ->
            st.recordOf(acc, e.id)?.let { it.ruleId = rule.id } ?: record(st, acc, e, rule.id)
        }
        return rule
    }

    fun deleteRule(st: State, rule: Rule, cascade: Boolean) {
        st.rules.remove(rule)
        if (cascade) st.records.removeAll { it.ruleId == rule.id } else st.records.filter { it.ruleId == rule.id }.forEach { it.ruleId = null }
    }
}

class StubServer private constructor(private val http: HttpServer, private val pool: ExecutorService, val state: State) {

    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port/"
    private var log = false

    /** Paths of the requests served so far, in order (test hook: tells what the app fetched). */
    val served: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    // ---- hooks for test code (the app cannot reach these)

    fun <T> withState(block: (State) -> T): T = synchronized(state) { block(state) }

    /** Marks a VOD entry (or a whole series) paid for the account; purchases through the API stay unpaid. */
    @JvmOverloads
    fun markPaid(vodEntryId: Long, email: String? = null) = withState { st -> accountFor(st, email).paidVod += vodEntryId }

    /** A PIN the TV can type into finish-pairing, as the web site would show it to a signed-in user. */
    @JvmOverloads
    fun issuePairingPin(email: String? = null): String = withState { st -> newWebPin(st, accountFor(st, email).id) }

    /** Pairs a waiting start-pairing PIN with the account, as a signed-in phone or the web page would. */
    @JvmOverloads
    fun confirmPairing(pin: String, email: String? = null): Boolean = withState { st ->
        val p = st.pairings.find { it.pin == pin && it.state == "waiting" && st.now() < it.expires } ?: return@withState false
        st.device(p.deviceId)?.accountId = accountFor(st, email).id
        p.state = "paired"
        true
    }

    /** The versions get-app-config checks the app's version against: below [required] it answers "block", below [latest] "warning". */
    @JvmOverloads
    fun setAppVersions(required: String?, latest: String? = null) = withState { st -> st.requiredAppVersion = required; st.latestAppVersion = latest }

    fun activateAccount(email: String) = withState { st -> st.accounts.find { it.email == email }?.active = true }

    private fun accountFor(st: State, email: String?) = st.accounts.find { email == null || it.email == email || it.login == email }
        ?: error("no account $email")

    private fun newWebPin(st: State, accountId: Long): String {
        var pin: String
        do pin = st.digits(6) while (st.webPins.containsKey(pin))
        st.webPins[pin] = accountId
        return pin
    }

    // ---- HTTP

    private fun handle(ex: HttpExchange) {
        val rawQuery = ex.requestURI.rawQuery
        val body = ex.requestBody.readBytes()
        val params = linkedMapOf<String, String>()
        parseForm(rawQuery, params)
        val contentType = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(String(body, Charsets.UTF_8), params)
        val host = ex.requestHeaders.getFirst("Host")
        val cookie = ex.requestHeaders["Cookie"]?.flatMap { it.split(";") }?.map { it.trim() }
            ?.find { it.startsWith("PHPSESSID=") }?.substringAfter("=")
        val req = Req(ex.requestMethod, ex.requestURI.path, params, body, if (host != null) "http://$host/" else url, cookie)
        served += ex.requestURI.path
        val resp = try {
            route(req)
        } catch (t: Throwable) {
            t.printStackTrace()
            Resp(500, "text/plain", (t.toString()).toByteArray())
        }
        if (log) System.err.println("${req.method} ${ex.requestURI} -> ${resp.code} (${resp.body.size} B)")
        resp.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.responseHeaders.set("Content-Type", resp.type)
        if (req.method == "HEAD") {
            ex.sendResponseHeaders(resp.code, -1)
        } else {
            ex.sendResponseHeaders(resp.code, if (resp.body.isEmpty()) -1 else resp.body.size.toLong())
            if (resp.body.isNotEmpty()) ex.responseBody.write(resp.body)
        }
    }

    private fun parseForm(s: String?, into: MutableMap<String, String>) {
        if (s.isNullOrEmpty()) return
        for (part in s.split("&")) {
            if (part.isEmpty()) continue
            val k = URLDecoder.decode(part.substringBefore("="), "UTF-8")
            into[k] = URLDecoder.decode(part.substringAfter("=", ""), "UTF-8")
        }
    }

    private fun json(m: Any?, code: Int = 200, headers: Map<String, String> = emptyMap()) =
        Resp(code, "application/json; charset=utf-8", Json.write(m).toByteArray(), headers)
    private fun text(s: String, code: Int = 200, type: String = "text/plain; charset=utf-8") = Resp(code, type, s.toByteArray())
    private fun notFound() = text("not found", 404)

    private fun route(r: Req): Resp {
        val p = r.path.trim('/').split("/")
        return when {
            r.path == "/api/graphql" -> synchronized(state) { graphql(r) }
            p[0] == "api" && p.size == 2 -> synchronized(state) { val a = api(p[1], r); if (a is Resp) a else if (a == null) json(err("bad request"), 404) else json(a) }
            p[0] == "vod-api" && p.size == 2 -> synchronized(state) { vodApi(p[1], r)?.let { json(it) } ?: json(err("bad request"), 404) }
            p[0] == "stream" -> stream(p, r)
            p[0] == "img" && p.size == 3 && p[1] == "qr" && p[2].startsWith("pair-") ->
                Resp(200, "image/png", Media.qr("${r.base}web/pair?pin=${p[2].removePrefix("pair-").substringBefore(".")}"))
            p[0] == "img" && p.size == 3 -> Resp(200, "image/png", Media.image(p[1], p[2].substringBeforeLast("."), r["w"]?.toIntOrNull()))
            p[0] == "timedata" -> synchronized(state) { timedata(p, r) }
            p[0] == "vast" -> synchronized(state) { vast(p, r) }
            p[0] == "collector" && r.method == "POST" -> synchronized(state) { collector(r) }
            p[0] == "drm" -> when (p.getOrNull(1)) {
                // licence-server stand-in: it always refuses; the seeded channels play without DRM
                "license", "certificate" -> text("licence refused", 403)
                "heartbeat", "stop" -> json(ok())
                else -> notFound()
            }
            p[0] == "web" -> synchronized(state) { web(p, r) }
            else -> notFound()
        }
    }

    // ---- REST helpers

    private fun ok(vararg p: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf<String, Any?>("status" to 1).apply { p.forEach { put(it.first, it.second) } }
    private fun err(code: String, msg: String? = null): MutableMap<String, Any?> = obj("status" to 0, "error" to code, "errorMsg" to (msg ?: code))
    private val notLogged = { obj("status" to 0, "error" to "not logged") }

    private inline fun auth(r: Req, block: (Session, Account) -> Any?): Any? {
        val s = state.sessions[r.sid() ?: ""] ?: return notLogged()
        val acc = state.accountOf(s) ?: return notLogged()
        if (!acc.active) return err("inactive", "The account is not active.")
        if (state.device(s.deviceId)?.disabled == true) return err("disabled", "This device is disabled.")
        return block(s, acc)
    }

    private fun deviceJson(d: Device) = obj("id" to d.id, "name" to d.name, "type" to d.type, "serial" to d.serial,
        "created" to state.dt(d.created), "lastLogin" to d.lastLogin?.let { state.dt(it) })

    private fun deviceLimit(acc: Account, d: Device?) = err("device limit reached", "At most ${acc.deviceLimit} devices can be paired.").apply {
        put("deviceId", d?.id); put("deviceType", d?.type); put("devices", state.devicesOf(acc).map { deviceJson(it) })
    }

    /** Attaches a device to the account within its device limit; an older device of the same box (serial and type) is replaced. */
    private fun attach(acc: Account, d: Device, replaceOldest: Boolean): Map<String, Any?>? {
        val sameBox = state.devices.filter { it.accountId == acc.id && it !== d && it.serial != null && it.serial == d.serial && it.type == d.type }
        val mine = state.devicesOf(acc).filter { it !== d && it !in sameBox }
        if (mine.size >= acc.deviceLimit) {
            if (!replaceOldest) return deviceLimit(acc, d)
            mine.take(mine.size - acc.deviceLimit + 1).forEach { removeDevice(it) }
        }
        sameBox.forEach { removeDevice(it) }
        d.accountId = acc.id
        return null
    }

    private fun removeDevice(d: Device) {
        state.devices.remove(d)
        state.sessions.values.removeAll { it.deviceId == d.id }
        state.pairings.removeAll { it.deviceId == d.id }
    }

    private fun newDevice(type: String?, serial: String?, product: String?, name: String? = null) =
        Device(state.newId(), name ?: product ?: type ?: "Device", type ?: "androidtv", serial, product, state.token(16), null, state.now())
            .also { state.devices += it }

    private fun checkDevice(r: Req): Device? = r["deviceId"]?.toLongOrNull()?.let { state.device(it) }?.takeIf { it.password == r["password"] }

    private fun humanize(id: String) = id.substringAfterLast(".").replace('_', ' ').replaceFirstChar { it.uppercase() }

    private fun profileOf(acc: Account, id: String?) = state.profilesOf(acc).find { it.id == id?.toLongOrNull() }

    private fun playlist(r: Req, s: Session): Map<String, Any?> {
        val type = r["type"]?.takeIf { it == "tv" || it == "radio" }
        return ok("channels" to state.channelsFor(state.activeProfile(s), type)
            .map { state.channelJson(it, r.base, s, r["quality"], r["logosize"], r.flag("whitelogo")) })
    }

    private fun watched(acc: Account, contentId: String) {
        val pos = acc.watched.remove(contentId) ?: 0L
        acc.watched[contentId] = pos
    }

    private fun seriesInfo(t: Title, chId: String, acc: Account, base: String): Map<String, Any?> {
        val eps = state.eventsOf(chId).filter { it.mdbTitleId == t.id }
        val rule = state.rules.find { it.accountId == acc.id && it.channelId == chId && it.mdbTitleId == t.id }
        return obj("id" to t.id, "title" to t.title, "titleType" to titleType(t), "description" to t.description, "year" to t.year,
            "score" to t.score, "poster" to "${base}img/poster/${t.id}.png", "backdrop" to "${base}img/backdrop/${t.id}.png",
            "channel" to chId, "ratingAge" to t.ratingAge,
            "duration" to state.recordsOf(acc).mapNotNull { rec -> eps.find { it.id == rec.eventId } }.sumOf { it.end - it.start },
            "canProlong" to (rule != null).n(), "genres" to state.genreList(t.genres), "people" to state.peopleObj(t.people),
            "origins" to t.origins, "rule" to rule?.id, "ruleActive" to (rule != null && !rule.disabled).n(),
            "seasonCount" to eps.mapNotNull { it.seasonNo }.distinct().size.coerceAtLeast(if (t.type == "single") 0 else 1),
            "episodeCount" to eps.map { it.episodeNo to it.seasonNo }.distinct().size)
    }

    private fun titleType(t: Title) = when (t.type) { "series" -> "series"; "tvshow" -> "tvshow"; else -> "movie" }

    private fun recordInfo(rec: Record): Map<String, Any?>? {
        val e = state.eventById[rec.eventId] ?: return null
        return obj("id" to rec.id, "title" to e.title, "startTime" to state.dt(e.start), "duration" to e.end - e.start,
            "created" to state.dt(rec.created), "enabled" to 1, "expires" to state.dt(rec.expires), "canProlong" to !rec.prolonged,
            "ruleId" to rec.ruleId, "channelId" to e.channelId, "drm" to 0)
    }

    private fun recommendationItem(e: Event, base: String, acc: Account, withEvents: Boolean): Map<String, Any?> {
        val t = e.mdbTitleId?.let { state.titles[it] }
        return obj("id" to (e.mdbTitleId?.toString() ?: e.id), "type" to "event", "title" to e.title, "description" to e.description,
            "subtitle" to state.channel(e.channelId)?.name, "isSeries" to (t != null && t.type != "single"),
            "poster" to "${base}img/poster/${e.mdbTitleId ?: e.title.hashCode()}.png", "backdrop" to "${base}img/backdrop/${e.mdbTitleId ?: e.title.hashCode()}.png",
            "events" to (if (withEvents) listOf(obj("eventId" to e.id, "startTime" to state.dt(e.start), "endTime" to state.dt(e.end),
                "duration" to e.end - e.start, "channel" to e.channelId, "availableTo" to state.dt(state.tsWindowEnd(e)),
                "availability" to state.availability(e, acc))) else emptyList<Any>()),
            "ratingAge" to e.ratingAge, "score" to e.score, "genres" to state.genreList(e.genres))
    }

    private fun messageJson(m: Map<String, Any?>, acc: Account, base: String): Map<String, Any?> {
        val id = m["id"].long()!!
        return obj("id" to id, "headline" to m["headline"], "message" to m["message"], "image" to "${base}img/backdrop/message-$id.png",
            "thumbnail" to "${base}img/thumb/message-$id.png", "link" to m["link"], "qrCode" to m["link"]?.let { "${base}img/qr/message-$id.png" },
            "closable" to m["closable"].bool().n(), "read" to (id in acc.readMessages).n())
    }

    // ---- /api/<name>

    private fun api(name: String, r: Req): Any? = when (name) {
        "time" -> ok("time" to state.dt(state.now()), "timestamp" to state.now(), "zone" to state.zone.id)

        "start-pairing" -> {
            val d = newDevice(r["type"], r["serial"], r["product"])
            var pin: String
            do pin = state.digits(6) while (state.pairings.any { it.pin == pin && it.state == "waiting" })
            val p = Pairing(d.id, pin, state.now() + (state.seed["pairingMinutes"].long() ?: 10) * 60).also { state.pairings += it }
            ok("deviceId" to d.id.toString(), "password" to d.password, "pairingPin" to pin, "expires" to state.dt(p.expires),
                "pairingMethods" to listOf("pin", "qr"), "qrUrl" to "${r.base}img/qr/pair-$pin.png")
        }
        "pairing-state" -> {
            val d = checkDevice(r)
            val p = d?.let { dev -> state.pairings.find { it.deviceId == dev.id } }
            if (p != null && p.state == "waiting" && state.now() >= p.expires) p.state = "expired"
            ok("state" to (p?.state ?: "notFound"), "expires" to p?.let { state.dt(it.expires) })
        }
        "finish-pairing" -> {
            val pin = r["pin"] ?: ""
            val accId = if (r["pinType"] == "mac") state.accounts.find { pin.lowercase() in it.macs.map { m -> m.lowercase() } }?.id else state.webPins[pin]
            val acc = state.account(accId)
            if (acc == null) err("bad pin", "The code is not valid.")
            else {
                val d = newDevice(r["type"], r["serial"], r["product"])
                val limit = attach(acc, d, false)
                if (limit != null) { state.devices.remove(d); limit } else {
                    if (r["pinType"] != "mac") state.webPins.remove(pin)
                    ok("deviceId" to d.id.toString(), "password" to d.password, "userLogin" to acc.login)
                }
            }
        }
        "web-login-token" -> {
            val acc = state.sessions[r.sid() ?: ""]?.let { state.accountOf(it) }
            val token = state.token(32)
            state.loginTokens[token] = acc?.id ?: 0
            ok("token" to token, "url" to "${r.base}web/login?token=$token" + (r["url"]?.let { "&url=" + URLEncoder.encode(it, "UTF-8") } ?: ""))
        }
        "create-pairing" -> {
            val acc = state.accounts.find { (it.email == r["username"] || it.login == r["username"]) && it.password == r["password"] }
            when {
                r["accessService"] != null -> err("not linked", "No account is linked to this service.")
                acc == null -> err("bad login", "Wrong e-mail or password.")
                !acc.active -> err("inactive", "The account is not active.")
                else -> {
                    val d = newDevice(r["type"], r["serial"], r["product"])
                    val limit = attach(acc, d, r["checkLimit"] == "0")
                    if (limit != null) { state.devices.remove(d); limit }
                    else ok("deviceId" to d.id.toString(), "password" to d.password, "email" to acc.email)
                }
            }
        }
        "delete-pairing" -> checkDevice(r)?.let { removeDevice(it); ok() } ?: err("no device")
        "device-login" -> {
            val d = checkDevice(r)
            val acc = state.account(d?.accountId)
            when {
                d == null || acc == null -> err("bad login", "Unknown device or password.")
                !acc.active -> err("inactive", "The account is not active.")
                else -> {
                    val sid = state.token(26)
                    state.sessions[sid] = Session(sid, d.id, r["lang"], r["capabilities"])
                    d.lastLogin = state.now()
                    json(ok("PHPSESSID" to sid), headers = mapOf("Set-Cookie" to "PHPSESSID=$sid; Path=/"))
                }
            }
        }
        "link-account" -> err("not linked", "No account is linked to this service.")
        "change-email" -> {
            val d = checkDevice(r)
            val acc = state.account(d?.accountId)
            val email = r["email"]?.trim() ?: ""
            when {
                acc == null -> err("bad login")
                !email.contains("@") -> err("bad parameters", "The e-mail address is not valid.")
                state.accounts.any { it !== acc && it.email == email } -> err("already created", "The e-mail address is used by another account.")
                else -> { acc.email = email; ok() }
            }
        }
        "register-user" -> {
            val email = r["email"]?.trim() ?: ""
            when {
                !email.contains("@") -> err("bad parameters", "The e-mail address is not valid.")
                state.accounts.any { it.email == email } -> err("already created", "The e-mail address is already registered.")
                else -> {
                    val acc = Account(state.newId(), email, email, state.token(10), "", false, state.now() + 30 * 86400L, 3, null, mutableSetOf())
                    acc.activationEmails = 1
                    state.accounts += acc
                    state.profiles += Profile(state.newId(), acc.id, email.substringBefore("@"), "adult", 1, true, false, null)
                    val d = newDevice(r["deviceType"], r["serial"], r["product"])
                    d.accountId = acc.id
                    ok("user" to obj("activationEmailSent" to 1, "active" to 0, "activeTo" to state.timeObj(acc.activeTo)),
                        "devicePairing" to obj("deviceId" to d.id.toString(), "password" to d.password, "email" to email))
                }
            }
        }
        "resend-activation-email" -> state.account(checkDevice(r)?.accountId)?.let { it.activationEmails++; ok() } ?: err("bad login")
        "unregister-from-drm" -> ok()
        "problem-report" -> { state.reports += mapOf("deviceId" to r["deviceId"], "type" to r["type"], "version" to r["version"], "log" to r["log"]); ok("continue" to 0) }
        "translate-bulk" -> {
            val lang = r["lang"] ?: "en"
            val all = state.seed["translations"].map()
            val phrases = Json.read(String(r.body, Charsets.UTF_8).ifBlank { "{}" }).map()["phrases"].strings()
            val texts = phrases.associateWith { id -> all[lang].map()[id].str() ?: all["en"].map()[id].str() ?: humanize(id) }
            ok("phrases" to texts, "language" to state.seed["language"].map().toMutableMap().apply { put("code", lang) })
        }
        "get-app-config" -> ok("statusType" to appStatus(r["appVersion"]), "customizationUrl" to r.base.removeSuffix("/"), "pairingSetupUrl" to "${r.base}web/pair",
            "pairingImage" to "${r.base}img/backdrop/pairing.png", "languages" to state.seed["languages"].strings(),
            "defaultLanguage" to state.seed["defaultLanguage"].str(), "forgottenPinMethods" to listOf("password", "email"),
            "pairingMethods" to listOf("credentials", "devicePairingCode", "pairingBox"))
        else -> sessionApi(name, r)
    }

    private fun appStatus(version: String?): String {
        fun parts(v: String) = v.substringBefore("-").split(".").map { it.toIntOrNull() ?: 0 }
        fun older(v: String?, than: String?): Boolean {
            if (than == null) return false
            val a = parts(v ?: "0"); val b = parts(than)
            for (i in 0 until maxOf(a.size, b.size)) { val x = a.getOrElse(i) { 0 }; val y = b.getOrElse(i) { 0 }; if (x != y) return x < y }
            return false
        }
        return when {
            older(version, state.requiredAppVersion) -> "block"
            older(version, state.latestAppVersion) -> "warning"
            else -> "ok"
        }
    }

    private fun sessionApi(name: String, r: Req): Any? = when (name) {
        "get-user-info" -> auth(r) { s, acc ->
            val d = state.device(s.deviceId)!!
            val enabled = obj("enabled" to 1)
            ok("login" to acc.login, "active" to acc.active.n(), "activeTo" to state.timeObj(acc.activeTo), "email" to acc.email,
                "id" to acc.id, "fullName" to acc.fullName, "device" to deviceJson(d),
                "services" to obj("vod" to enabled, "radio" to enabled, "tv" to enabled, "pvr" to enabled, "marketingMessages" to enabled,
                    "useLcn" to obj("enabled" to 0),
                    "collector" to obj("enabled" to 1, "httpEndpoint" to "${r.base}collector", "httpsEndpoint" to "${r.base}collector",
                        "app" to "client", "clientId" to "client-${acc.id}", "secret" to "secret-${acc.id}")),
                "homescreen" to 1, "activeProfileId" to state.activeProfile(s)?.id, "drm" to d.drmType?.let { obj("type" to it) },
                "profiles" to state.profilesOf(acc).map { state.profileJson(it, r.base) })
        }
        "drm-registration" -> auth(r) { s, _ ->
            state.device(s.deviceId)?.drmType = r["type"] ?: "widevine"
            ok("info" to obj("licenseUrl" to "${r.base}drm/license?key={key}", "certificateUrl" to "${r.base}drm/certificate",
                "heartbeatUrl" to "${r.base}drm/heartbeat", "heartbeatInterval" to 60, "stopUrl" to "${r.base}drm/stop",
                "type" to (r["type"] ?: "widevine"), "handler" to "default",
                "licenseHandler" to obj("requestEncoding" to "binary", "responseEncoding" to "binary")))
        }
        "register-for-drm" -> auth(r) { _, _ -> err("not supported", "Use drm-registration.") }
        "activate-voucher", "voucher-info" -> auth(r) { _, _ -> err("invalid item", "The voucher code is not valid.") }
        "set-locale" -> auth(r) { s, _ ->
            val lang = r["lang"]?.takeIf { it.isNotBlank() }
            if (lang == null) err("bad parameters") else { s.lang = lang; state.activeProfile(s)?.language = lang; ok() }
        }
        "report" -> auth(r) { s, _ -> s.reported[r["key"] ?: ""] = r["value"] ?: ""; ok() }
        "heartbeat" -> auth(r) { _, acc ->
            val msgs = state.seed["messages"].list().map { it.map() }
            val unread = msgs.count { it["id"].long() !in acc.readMessages }
            val show = msgs.firstOrNull { it["show"].bool() && it["id"].long() !in acc.shownMessages && it["id"].long() !in acc.readMessages }
            show?.let { acc.shownMessages += it["id"].long()!! }
            ok("next" to (state.seed["heartbeatSeconds"].long() ?: 300), "actions" to listOfNotNull(
                obj("type" to "message.update_count", "content" to obj("count" to unread)),
                show?.let { obj("type" to "message.show", "content" to obj("message" to messageJson(it, acc, r.base))) }))
        }
        "get-messages" -> auth(r) { _, acc -> ok("messages" to state.seed["messages"].list().map { messageJson(it.map(), acc, r.base) }) }
        "pair-device" -> auth(r) { _, acc ->
            val p = state.pairings.find { it.pin == r["pin"] && it.state == "waiting" && state.now() < it.expires }
            val d = p?.let { state.device(it.deviceId) }
            if (p == null || d == null) err("bad pin", "The code is not valid.")
            else attach(acc, d, false) ?: run { p.state = "paired"; ok("deviceId" to d.id, "deviceType" to d.type) }
        }
        "edit-device" -> auth(r) { _, acc ->
            val d = state.devicesOf(acc).find { it.id == r["deviceId"]?.toLongOrNull() }
            val n = r["name"]?.trim()
            if (d == null) err("no device") else if (n.isNullOrEmpty()) err("bad parameters") else { d.name = n; ok() }
        }
        "remove-device" -> auth(r) { _, acc -> state.devicesOf(acc).find { it.id == r["deviceId"]?.toLongOrNull() }?.let { removeDevice(it); ok() } ?: err("no device") }

        // profiles and PIN
        "user-profile-types" -> auth(r) { _, _ ->
            ok("types" to state.seed["profileTypes"].list().map { it.map() }.map { t -> obj("id" to t["id"].str(), "name" to t["name"],
                "default" to t["default"].bool().n(), "pinLock" to t["pinLock"].bool().n(), "enableChannelPicker" to t["enableChannelPicker"].bool().n()) })
        }
        "get-default-profile-images" -> auth(r) { _, _ ->
            ok("images" to state.seed["avatars"].list().map { it.map() }.associate { a ->
                a["id"].long().toString() to obj("id" to a["id"].long(), "url" to "${r.base}img/avatar/${a["id"].long()}.png")
            })
        }
        "user-profiles" -> auth(r) { _, acc ->
            val list = state.profilesOf(acc)
            ok("profiles" to list.map { state.profileJson(it, r.base) }, "canCreate" to (list.size < (state.seed["maxProfiles"].int() ?: 5)),
                "userPinSet" to (acc.pin != null))
        }
        "get-user-profile" -> auth(r) { s, acc ->
            val p = profileOf(acc, r["profile"])
            if (p == null) err("bad parameters", "Unknown profile.")
            else ok("info" to state.profileJson(p, r.base), "favorites" to p.favorites,
                "channels" to state.channelsFor(p).map { it.id }, "active" to (state.activeProfile(s)?.id == p.id))
        }
        "create-user-profile" -> auth(r) { s, acc ->
            val n = r["name"]?.trim()
            val types = state.seed["profileTypes"].list().map { it.map()["id"].str() }
            when {
                n.isNullOrEmpty() -> err("bad parameters", "The profile needs a name.")
                r["type"] !in types -> err("bad type", "Unknown profile type.")
                state.profilesOf(acc).size >= (state.seed["maxProfiles"].int() ?: 5) -> err("over limit", "No more profiles can be created.")
                else -> {
                    val p = Profile(state.newId(), acc.id, n, r["type"]!!, r["avatar"]?.toLongOrNull(), false, r.flag("locked"), null)
                    state.profiles += p
                    // the new profile becomes the device's active one (the app switches to it without a switch call)
                    state.device(s.deviceId)?.activeProfileId = p.id
                    ok("profile" to p.id)
                }
            }
        }
        "modify-user-profile" -> auth(r) { _, acc ->
            val p = profileOf(acc, r["profile"])
            if (p == null) err("bad parameters", "Unknown profile.") else {
                r["name"]?.trim()?.takeIf { it.isNotEmpty() }?.let { p.name = it }
                r["type"]?.let { p.type = it }
                r["avatar"]?.toLongOrNull()?.let { p.avatarId = it }
                r["locked"]?.let { p.pinBlock = it.bool() }
                if (r["default"] == "true") state.profilesOf(acc).forEach { it.isDefault = it === p }
                ok()
            }
        }
        "delete-user-profile" -> auth(r) { _, acc ->
            val p = profileOf(acc, r["profile"])
            when {
                p == null -> err("bad parameters", "Unknown profile.")
                p.isDefault -> err("not allowed", "The main profile cannot be deleted.")
                else -> {
                    state.profiles.remove(p)
                    state.devices.filter { it.activeProfileId == p.id }.forEach { it.activeProfileId = null }
                    ok()
                }
            }
        }
        "switch-profile" -> auth(r) { s, acc ->
            val p = profileOf(acc, r["profile"])
            if (p == null) err("bad parameters", "Unknown profile.") else { state.device(s.deviceId)?.activeProfileId = p.id; ok() }
        }
        "set-pin" -> auth(r) { _, acc ->
            val newPin = r["newPin"] ?: ""
            when {
                acc.pin != null && r["oldPin"] != acc.pin -> err("bad pin", "The current PIN is wrong.")
                !newPin.matches(Regex("\\d{4}")) -> err("bad pin", "The PIN has four digits.")
                else -> { acc.pin = newPin; ok() }
            }
        }
        "verify-pin" -> auth(r) { _, acc -> ok("valid" to (acc.pin != null && r["pin"] == acc.pin).n()) }
        "forgotten-pin" -> auth(r) { _, acc ->
            when (r["method"]?.uppercase()) {
                "PASSWORD" -> if (r["password"] != acc.password) err("bad password", "The password is wrong.")
                    else { acc.pin = null; ok("title" to "PIN removed", "message" to "The parental PIN was removed. Set a new one in the settings.") }
                "EMAIL" -> { acc.activationEmails++; ok("title" to "E-mail sent", "message" to "Instructions were sent to %s.", "contact" to acc.email) }
                else -> err("bad parameters", "Unknown method.")
            }
        }
        "pin-lock" -> auth(r) { s, _ -> s.pinUnlocked = false; playlist(r, s) }
        "pin-unlock" -> auth(r) { s, acc ->
            if (acc.pin != null && r["pin"] == acc.pin) { s.pinUnlocked = true; ok() } else err("bad pin", "The PIN is wrong.")
        }
        "is-pin-locked" -> auth(r) { s, _ -> ok("pinLocked" to (!s.pinUnlocked).n()) }

        // channels
        "playlist" -> auth(r) { s, _ -> playlist(r, s) }
        "set-channel-sort" -> auth(r) { s, acc ->
            val p = profileOf(acc, r["profile"]) ?: state.activeProfile(s)
            val order = runCatching { Json.read(r["order"] ?: "{}").map() }.getOrNull()
            when {
                p == null || order == null -> err("bad parameters")
                else -> {
                    val ids = order.entries.sortedBy { it.value.dbl() ?: 0.0 }.map { it.key }.filter { state.channel(it) != null }
                    when {
                        r["customGroup"] == "favorite" -> { p.favorites = ids; ok() }
                        r["type"] == "tv" || r["type"] == "radio" -> { p.order[r["type"]!!] = ids; ok() }
                        else -> err("bad type")
                    }
                }
            }
        }
        "get-stream-qualities" -> auth(r) { _, _ ->
            ok("qualities" to state.seed["streamQualities"].list().map { it.map() }.map { q -> obj("id" to q["id"].str(), "name" to q["name"], "allowed" to q["allowed"].bool().n()) })
        }

        // EPG
        "epg" -> auth(r) { s, acc ->
            val from = state.parseTime(r["time"]) ?: state.now()
            val to = from + (r["duration"]?.toLongOrNull() ?: 180) * 60
            val ids = r["channels"]?.split(",")?.filter { it.isNotEmpty() } ?: state.channelsFor(state.activeProfile(s)).map { it.id }
            ok("channels" to ids.filter { state.channel(it) != null }.associateWith { id ->
                state.eventsOf(id).filter { it.end > from && it.start < to }.map { state.program(it, r.base, acc, r.detail()) }
            })
        }
        "channel-epg" -> auth(r) { _, acc ->
            val e = state.eventById[r["eventId"] ?: ""]
            if (e == null || e.channelId != (r["channel"] ?: e.channelId)) err("bad event", "Unknown programme.") else {
                val list = state.eventsOf(e.channelId)
                val i = list.indexOf(e)
                val before = r["before"]?.toIntOrNull() ?: 0
                val after = r["after"]?.toIntOrNull() ?: 0
                val picked = list.subList(maxOf(0, i - before), i) + (if (r["middle"] == "0") emptyList() else listOf(e)) +
                    list.subList(i + 1, minOf(list.size, i + 1 + after))
                ok("events" to picked.map { state.program(it, r.base, acc, r.detail()) })
            }
        }
        "epg-event" -> auth(r) { _, acc ->
            val e = state.eventById[r["eventId"] ?: ""]
            if (e == null) err("bad event", "Unknown programme.") else {
                val t = e.mdbTitleId?.let { state.titles[it] }
                ok("event" to state.program(e, r.base, acc, r.detail() + setOf("description", "poster", "backdrop", "genres", "score")),
                    "series" to if ("series" in r.detail() && t != null && t.type != "single") seriesInfo(t, e.channelId, acc, r.base) else null)
            }
        }
        "epg-search" -> auth(r) { _, acc ->
            val q = r["query"]?.trim()?.lowercase() ?: ""
            if (q.length < 2) err("bad parameters", "The query is too short.") else {
                val types = (r["type"] ?: "tv,radio").split(",").toSet()
                ok("events" to state.events.filter { q in it.title.lowercase() && state.channel(it.channelId)?.type in types }
                    .sortedBy { it.start }.take(100).map { state.program(it, r.base, acc, r.detail()) })
            }
        }
        "mdb-title" -> auth(r) { _, acc ->
            val t = r["titleId"]?.toLongOrNull()?.let { state.titles[it] }
            val chId = r["channel"] ?: ""
            if (t == null || state.channel(chId) == null) err("bad detail", "Unknown title.") else {
                val now = state.now()
                val eps = state.eventsOf(chId).filter { it.mdbTitleId == t.id && now < state.tsWindowEnd(it) }
                val recs = state.recordsOf(acc).filter { rec -> eps.any { it.id == rec.eventId } }
                val detail = r.detail() + "description"
                // a film: its broadcast on now or next, else the latest one still in the replay window
                val single = if (t.type != "single") null else eps.firstOrNull { it.end > now } ?: eps.lastOrNull()
                ok("series" to if (t.type != "single") seriesInfo(t, chId, acc, r.base) else null,
                    "single" to single?.let { state.program(it, r.base, acc, detail) },
                    "seasons" to if (t.type == "series") (1..t.seasons).associate { n ->
                        val seasonEps = eps.filter { it.seasonNo == n }
                        n.toString() to obj("id" to state.seasonId(t.id, n), "title" to "Season $n", "number" to n,
                            "poster" to "${r.base}img/poster/${t.id}-$n.png",
                            "recorded" to (seasonEps.isNotEmpty() && seasonEps.all { e -> recs.any { it.eventId == e.id } }).n())
                    } else emptyMap<String, Any>(),
                    "episodes" to eps.map { state.program(it, r.base, acc, detail) },
                    "recordings" to recs.associate { rec -> state.episodeTitleId(eps.first { it.id == rec.eventId }).toString() to recordInfo(rec) })
            }
        }

        // timeshift and recordings
        "event-timeshift" -> auth(r) { _, acc ->
            val e = state.eventById[r["eventId"] ?: ""]
            val c = e?.let { state.channel(it.channelId) }
            val now = state.now()
            when {
                e == null || c == null -> err("bad event", "Unknown programme.")
                c.timeshiftDays <= 0 || e.start > now || now >= state.tsWindowEnd(e) -> err("no timeshift", "The programme cannot be played back.")
                else -> {
                    val overrun = r["overrun"] == "1"
                    val from = if (overrun) e.start - 300 else e.start
                    val to = if (overrun) e.end + 600 else e.end
                    watched(acc, "channelEvent:${e.id}")
                    ok("startTime" to state.dt(from), "duration" to (to - from).toInt(), "actualStartTime" to state.dt(e.start),
                        "actualEndTime" to state.dt(e.end), "url" to "${r.base}stream/ts/${e.id}.m3u8?overrun=" + (if (overrun) "1" else "0"),
                        "vastUrl" to if (c.ads) "${r.base}vast/preroll/${c.id}.xml?event=${e.id}" else null,
                        "timedataUrl" to "${r.base}timedata/ts/${e.id}/index.txt",
                        "event" to state.program(e, r.base, acc, setOf("description", "poster", "genres")), "drm" to 0, "freeSeekSeconds" to state.freeSeekSeconds)
                }
            }
        }
        "record-timeshift" -> auth(r) { _, acc ->
            val rec = state.recordsOf(acc).find { it.id == r["recordId"]?.toLongOrNull() }
            val e = rec?.let { state.eventById[it.eventId] }
            when {
                rec == null || e == null -> err("bad record", "The recording does not exist.")
                e.start > state.now() -> err("no source", "The recording has not started yet.")
                else -> {
                    watched(acc, "pvrRecording:${rec.id}")
                    ok("startTime" to state.dt(e.start), "duration" to (e.end - e.start).toInt(), "actualStartTime" to state.dt(e.start),
                        "actualEndTime" to state.dt(e.end), "url" to "${r.base}stream/rec/${rec.id}.m3u8?record=${rec.id}",
                        "timedataUrl" to "${r.base}timedata/rec/${rec.id}/index.txt",
                        "event" to state.program(e, r.base, acc, setOf("description", "poster", "genres")), "drm" to 0, "freeSeekSeconds" to 0)
                }
            }
        }
        "get-pvr2" -> auth(r) { _, acc -> pvr2(acc, r) }
        "get-pvr-info" -> auth(r) { _, acc ->
            ok("records" to state.recordsOf(acc).map { obj("id" to it.id, "events" to listOf(it.eventId), "enabled" to 1, "ruleId" to it.ruleId) },
                "rules" to state.rules.filter { it.accountId == acc.id }.map { obj("id" to it.id, "type" to "series", "disabled" to it.disabled.n(), "mdbTitle" to it.mdbTitleId) })
        }
        "record-event" -> auth(r) { _, acc ->
            val e = state.eventById[r["eventId"] ?: ""]
            when {
                e == null -> err("bad event", "Unknown programme.")
                state.recordOf(acc, e.id) != null -> err("already created", "The programme is already recorded.")
                else -> Pvr.record(state, acc, e)?.let { ok("recordId" to it.id.toString()) } ?: err("not allowed", "The programme cannot be recorded.")
            }
        }
        "create-rule-mdb" -> auth(r) { _, acc ->
            val mdb = r["mdbTitleId"]?.toLongOrNull()
            val chId = r["channel"] ?: ""
            when {
                mdb == null || state.titles[mdb] == null -> err("bad rule", "Unknown title.")
                state.rules.any { it.accountId == acc.id && it.channelId == chId && it.mdbTitleId == mdb } -> err("already created", "The series is already recorded.")
                else -> Pvr.createRule(state, acc, chId, mdb)?.let { ok("ruleId" to it.id) } ?: err("not allowed", "The series cannot be recorded.")
            }
        }
        "activate-rule" -> auth(r) { _, acc -> ruleOf(acc, r)?.let { it.disabled = false; ok() } ?: err("bad rule") }
        "delete-rule" -> auth(r) { _, acc -> ruleOf(acc, r)?.let { Pvr.deleteRule(state, it, r["cascade"] == "1"); ok() } ?: err("bad rule") }
        "prolong-rule" -> auth(r) { _, acc ->
            ruleOf(acc, r)?.let { rule -> state.recordsOf(acc).filter { it.ruleId == rule.id }.forEach { Pvr.prolong(it) }; ok() } ?: err("bad rule")
        }
        "delete-record" -> auth(r) { _, acc -> recordOf(acc, r)?.let { state.records.remove(it); ok() } ?: err("bad record", "The recording does not exist.") }
        "prolong-record" -> auth(r) { _, acc ->
            val rec = recordOf(acc, r)
            if (rec == null) err("bad record") else if (Pvr.prolong(rec)) ok() else err("cannot prolong", "The recording was already kept longer.")
        }
        "delete-mdb-records" -> auth(r) { _, acc ->
            val mdb = r["mdbId"]?.toLongOrNull()
            state.records.removeAll { rec -> rec.accountId == acc.id && state.eventById[rec.eventId]?.let { it.mdbTitleId == mdb && it.channelId == r["channel"] } == true }
            ok()
        }

        // home screen (REST)
        "show-category-list" -> auth(r) { _, _ -> ok("categories" to listOf(obj("id" to "box-homescreen", "title" to "Home"))) }
        "content-home" -> auth(r) { s, _ -> ok("favoriteChannels" to (state.activeProfile(s)?.favorites ?: emptyList())) }
        "show-category" -> auth(r) { s, acc ->
            val now = state.now()
            val withEvents = "events" in r.detail()
            val channels = state.channelsFor(state.activeProfile(s))
            val onNow = channels.mapNotNull { state.eventAt(it.id, now) }
            val later = channels.flatMap { c -> state.eventsOf(c.id).filter { it.start in now..(now + 6 * 3600) } }
            fun info(id: String, title: String, evs: List<Event>) = obj("id" to id, "title" to title,
                "items" to evs.distinctBy { it.mdbTitleId ?: it.id }.map { recommendationItem(it, r.base, acc, withEvents) })
            ok("info" to info(r["category"] ?: "box-homescreen", "Home", if (r["disableTopShow"] == "true") emptyList() else onNow.filter { it.mdbTitleId != null }),
                "subcategories" to if ("subcategories" in r.detail()) listOf(info("now", "On now", onNow),
                    info("series", "Series", later.filter { state.titles[it.mdbTitleId]?.type?.let { t -> t != "single" } == true }),
                    info("movies", "Films", later.filter { "Film" in it.genres })) else emptyList(),
                "days" to emptyList<Any>())
        }
        "top-shows" -> auth(r) { s, acc ->
            val now = state.now()
            val evs = state.channelsFor(state.activeProfile(s)).mapNotNull { state.eventAt(it.id, now) }
            ok("info" to obj("id" to "top", "title" to "Top", "items" to evs.map { recommendationItem(it, r.base, acc, true) }))
        }
        "continue-watching" -> auth(r) { _, acc ->
            val detail = r.detail()
            ok("list" to acc.watched.keys.toList().reversed().filter { it.startsWith("channelEvent:") }
                .mapNotNull { state.eventById[it.removePrefix("channelEvent:")] }.map { state.program(it, r.base, acc, detail) })
        }

        // shopping: a billing stand-in, orders are never paid through the API
        "shopping-order-add-item" -> auth(r) { _, acc ->
            val v = state.vods[r["itemId"]?.toLongOrNull()]
            if (v?.price == null) err("invalid item") else {
                val id = state.newId()
                state.orders.getOrPut(acc.id) { mutableListOf() } += id to v.id
                ok("orderItemId" to id)
            }
        }
        "shopping-item-detail" -> auth(r) { _, _ ->
            val v = state.vods[r["itemId"]?.toLongOrNull()]
            if (v?.price == null) err("invalid item") else ok("service" to obj("id" to v.id, "name" to v.name, "description" to v.description,
                "price" to obj("price" to v.price["price"], "vatPercent" to v.price["vatPercent"].int(), "currency" to v.price["currency"])))
        }
        "shopping-order-status" -> auth(r) { _, acc ->
            val items = state.orders[acc.id] ?: mutableListOf()
            val total = items.sumOf { state.vods[it.second]?.price?.get("price").dbl() ?: 0.0 }
            ok("order" to obj("id" to acc.id, "canEdit" to true, "canCancel" to true, "price" to obj("price" to "%.2f".format(total), "currency" to "CZK")),
                "orderItems" to items.map { (id, itemId) -> obj("id" to id, "name" to state.vods[itemId]?.name, "quantity" to 1.0, "type" to "service", "service" to itemId,
                    "sumPrice" to state.vods[itemId]?.price?.let { obj("price" to it["price"], "vatPercent" to it["vatPercent"].int(), "currency" to it["currency"]) }) },
                "payLink" to "${r.base}web/pay?order=${acc.id}")
        }
        "shopping-order-remove-item" -> auth(r) { _, acc ->
            if (state.orders[acc.id]?.removeAll { it.first == r["orderItemId"]?.toLongOrNull() } == true) ok() else err("invalid item")
        }
        else -> null
    }

    private fun ruleOf(acc: Account, r: Req) = state.rules.find { it.accountId == acc.id && it.id == r["ruleId"]?.toLongOrNull() }
    private fun recordOf(acc: Account, r: Req) = state.recordsOf(acc).find { it.id == r["recordId"]?.toLongOrNull() }

    private fun pvr2(acc: Account, r: Req): Map<String, Any?> {
        val recs = state.recordsOf(acc)
        fun secs(f: (Title?) -> Boolean) = recs.mapNotNull { state.eventById[it.eventId] }
            .filter { f(it.mdbTitleId?.let { id -> state.titles[id] }) }.sumOf { it.end - it.start }
        val single = secs { it == null || it.type == "single" }
        val series = secs { it?.type == "series" }
        val tvshow = secs { it?.type == "tvshow" }
        val models = recs.mapNotNull { rec ->
            val e = state.eventById[rec.eventId] ?: return@mapNotNull null
            val t = e.mdbTitleId?.let { state.titles[it] }
            obj("type" to (t?.let { titleType(it) } ?: "movie"), "recordId" to rec.id, "title" to e.title, "description" to e.description,
                "startTime" to state.dt(e.start), "duration" to e.end - e.start, "eventDuration" to e.end - e.start,
                "created" to state.dt(rec.created), "enabled" to 1, "canProlong" to (!rec.prolonged).n(), "expires" to state.dt(rec.expires),
                "channel" to e.channelId, "drm" to 0, "eventId" to e.id, "eventStartTime" to state.dt(e.start), "eventEndTime" to state.dt(e.end),
                "poster" to "${r.base}img/poster/${e.mdbTitleId ?: e.title.hashCode()}.png", "backdrop" to "${r.base}img/backdrop/${e.mdbTitleId ?: e.title.hashCode()}.png",
                "year" to e.year, "score" to e.score, "mdbTitleId" to state.episodeTitleId(e), "ruleId" to rec.ruleId,
                "genres" to state.genreList(e.genres), "people" to state.peopleObj(e.people), "origins" to e.origins, "ratingAge" to e.ratingAge)
        } + state.rules.filter { it.accountId == acc.id }.mapNotNull { rule ->
            val t = state.titles[rule.mdbTitleId] ?: return@mapNotNull null
            val eps = recs.filter { it.ruleId == rule.id }.mapNotNull { state.eventById[it.eventId] }
            obj("type" to titleType(t), "seriesId" to t.id, "title" to t.title, "description" to t.description, "enabled" to (!rule.disabled).n(),
                "canProlong" to 1, "channel" to rule.channelId, "drm" to 0, "poster" to "${r.base}img/poster/${t.id}.png",
                "backdrop" to "${r.base}img/backdrop/${t.id}.png", "year" to t.year, "score" to t.score,
                "countSeasons" to eps.mapNotNull { it.seasonNo }.distinct().size, "countEpisodes" to eps.size, "mdbTitleId" to t.id,
                "ruleId" to rule.id, "genres" to state.genreList(t.genres), "people" to state.peopleObj(t.people), "origins" to t.origins, "ratingAge" to t.ratingAge)
        }
        return ok("summary" to obj("availableDuration" to Pvr.CAPACITY_SECONDS, "recordedDuration" to single + series + tvshow,
            "recordedDurationDetail" to obj("single" to single, "series" to series, "tvshow" to tvshow),
            "freeDuration" to maxOf(0, Pvr.CAPACITY_SECONDS - single - series - tvshow)), "records" to models)
    }

    // ---- /vod-api/<name>

    private fun vodApi(name: String, r: Req): Any? = when (name) {
        "get-category-groups" -> auth(r) { _, _ ->
            val db = if (r["view"] == "hbood") "HBO_OD" else "VOD"
            ok("groups" to state.seed["vod"].map()["groups"].list().map { it.map() }.filter { (it["database"].str() ?: "VOD") == db }
                .map { obj("id" to it["id"].long(), "name" to it["name"], "database" to it["database"]) })
        }
        "get-category-entries" -> auth(r) { _, acc ->
            val db = if (r["view"] == "hbood") "HBO_OD" else "VOD"
            val groups = r["categoryGroups"]?.split(",")?.mapNotNull { it.toLongOrNull() }
            val wanted = r["categories"]?.split(",")?.filter { it.isNotEmpty() }
            val seriesId = r["entryId"]?.toLongOrNull()
            val count = r["entries"]?.toIntOrNull() ?: -1
            val cats = when {
                seriesId != null -> state.vodCats.filter { it.seriesId == seriesId }
                wanted != null -> state.vodCats.filter { it.id in wanted }
                else -> state.vodCats.filter { it.seriesId == null && it.database == db && (groups == null || it.group in groups) }
            }
            val entries = linkedMapOf<String, Any?>()
            ok("categories" to cats.map { c ->
                val ids = c.entries.mapNotNull { state.vods[it] }
                    .filter { r["onlyAccessible"] != "1" || state.vodAccessible(it, acc) }
                    .filter { r["includeLocked"] != "false" || !it.parentLock }.map { it.id }
                val listed = if (count < 0) ids else ids.take(count)
                listed.forEach { id -> entries[id.toString()] = state.vodJson(state.vods[id]!!, r.base, acc) }
                obj("id" to c.id, "name" to c.name, "logo" to "${r.base}img/logo/vodcat-${c.id}.png", "entryCount" to ids.size,
                    "entries" to listed, "poster" to "${r.base}img/poster/vodcat-${c.id}.png", "database" to c.database)
            }, "entries" to entries)
        }
        "filter-entries" -> auth(r) { _, acc ->
            val q = r["metadata"]?.substringAfter("name=", "")?.trim()?.lowercase() ?: ""
            ok("entries" to state.vods.values.filter { q.isNotEmpty() && q in it.name.lowercase() }.map { state.vodJson(it, r.base, acc) })
        }
        "get-entry" -> auth(r) { _, acc ->
            val v = state.vods[r["entryId"]?.toLongOrNull()]
            if (v == null) err("invalid item", "Unknown entry.") else {
                val series = state.vodCats.any { it.seriesId == v.id }
                ok("entry" to state.vodJson(v, r.base, acc),
                    "events" to if (series) emptyList() else listOf(obj("id" to v.id, "duration" to v.seconds, "name" to v.name)),
                    "related" to state.vods.values.filter { o -> o.id != v.id && o.parent == null && o.categories.any { it in v.categories } }
                        .take(5).map { state.vodJson(it, r.base, acc) },
                    "categories" to state.vodCats.filter { it.id in v.categories }.map { c ->
                        obj("id" to c.id, "name" to c.name, "entryCount" to c.entries.size, "entries" to c.entries, "database" to c.database)
                    })
            }
        }
        "get-event-stream" -> auth(r) { _, acc ->
            val ev = r["eventId"]?.toLongOrNull()?.let { state.vodOfEvent(it) }
            when {
                ev == null -> err("bad event", "Unknown video.")
                !ev.second && !state.vodAccessible(ev.first, acc) -> err("not allowed", "The video is not paid.")
                else -> {
                    val (v, trailer) = ev
                    val eventId = if (trailer) state.trailerEventId(v.id) else v.id
                    val seconds = if (trailer) 60 else v.seconds ?: 0
                    if (!trailer) watched(acc, "vodEntry:${v.id}")
                    ok("stream" to obj("drm" to 0, "url" to "${r.base}stream/vod/$eventId.m3u8?seconds=$seconds",
                        "timedataUrl" to "${r.base}timedata/vod/$eventId/index.txt?seconds=$seconds",
                        "vastUrl" to if (!trailer && v.price == null) "${r.base}vast/preroll/vod-${v.id}.xml" else null),
                        "event" to obj("id" to eventId, "duration" to seconds))
                }
            }
        }
        "add-favorite-entry", "remove-favorite-entry" -> auth(r) { _, acc ->
            val id = r["entryId"]?.toLongOrNull()
            if (id == null || state.vods[id] == null) err("invalid item") else {
                if (name.startsWith("add")) acc.favoritesVod += id else acc.favoritesVod -= id
                ok()
            }
        }
        "set-watched" -> auth(r) { _, acc ->
            val id = r["eventId"]?.toLongOrNull()
            val pos = r["position"]?.toLongOrNull() ?: 0
            if (id == null || state.vods[id] == null) err("bad event") else {
                state.vodWatched[id] = pos
                acc.watched.remove("vodEntry:$id")
                acc.watched["vodEntry:$id"] = pos
                ok()
            }
        }
        else -> null
    }

    // ---- GraphQL, collector, media, web pages

    private fun graphql(r: Req): Resp {
        val s = state.sessions[r.sid() ?: ""]
        if (s == null || state.accountOf(s) == null) return json(obj("status" to 0, "error" to "not logged"), 401)
        return try {
            json(GraphQl.answer(state, s, r.base, String(r.body, Charsets.UTF_8)))
        } catch (e: IllegalStateException) {
            json(obj("errors" to listOf(obj("message" to e.message))), 400)
        }
    }

    private fun collector(r: Req): Resp {
        val outer = runCatching { Json.read(String(r.body, Charsets.UTF_8)).map() }.getOrNull() ?: return json(err("bad request"), 400)
        val inner = runCatching { String(Base64.getDecoder().decode(outer["message"].str() ?: ""), Charsets.UTF_8) }.getOrNull() ?: return json(err("bad request"), 400)
        val msg = runCatching { Json.read(inner).map() }.getOrNull() ?: return json(err("bad request"), 400)
        val client = msg["source"].map()["client"].str() ?: ""
        val acc = state.accounts.find { "client-${it.id}" == client }
        val expected = MessageDigest.getInstance("SHA-1").digest(("secret-${acc?.id}" + inner).toByteArray()).joinToString("") { "%02x".format(it) }
        if (acc == null || expected != outer["token"]) return json(err("incorrect hash"), 403)
        for (f in msg["data"].list().map { it.map() }) {
            state.collectorFlows += f
            val data = f["data"].map()
            if (f["flow"] == "marketing/message_action" && data["action"] == "read") data["message_id"].long()?.let { acc.readMessages += it }
        }
        return json(ok())
    }

    private fun stream(p: List<String>, r: Req): Resp {
        val m3u8 = "application/vnd.apple.mpegurl"
        val key = p.getOrNull(2)?.substringBeforeLast(".") ?: return notFound()
        val now = System.currentTimeMillis() / 1000
        if (synchronized(state) { key in state.brokenStreams }) return text("stream unavailable", 503)
        return when (p.getOrNull(1)) {
            "seg" -> key.toLongOrNull()?.let { Resp(200, "video/mp2t", Media.segment(it)) } ?: notFound()
            "live" -> synchronized(state) { state.channel(key) }?.let { c ->
                when {
                    p[2].endsWith(".mpd") -> text(Media.dashManifest(c.drm), type = "application/dash+xml")
                    p[2].endsWith(".ts") -> Resp(200, "video/mp2t", Media.progressive(now))
                    c.subtitles != null && r["media"] == null ->
                        text(Media.multivariantPlaylist("/stream/live/$key.m3u8", c.audio.orEmpty().split(","), c.subtitles.split(",")), type = m3u8)
                    r["media"] == "subtitles" -> text(Media.liveSubtitlePlaylist(now), type = m3u8)
                    else -> text(Media.livePlaylist(now), type = m3u8)
                }
            } ?: notFound()
            "vtt" -> text("WEBVTT\n\n", type = "text/vtt")
            "ts" -> synchronized(state) { state.eventById[key] }?.let { e ->
                val overrun = r["overrun"] == "1"
                text(Media.rangePlaylist(if (overrun) e.start - 300 else e.start, if (overrun) e.end + 600 else e.end, now), type = m3u8)
            } ?: notFound()
            "rec" -> synchronized(state) { state.records.find { it.id == key.toLongOrNull() }?.let { state.eventById[it.eventId] } }
                ?.let { e -> text(Media.rangePlaylist(e.start, e.end, now), type = m3u8) } ?: notFound()
            "vod", "ad" -> text(Media.fixedPlaylist(r["seconds"]?.toLongOrNull() ?: 10), type = m3u8)
            else -> notFound()
        }
    }

    private fun timedata(p: List<String>, r: Req): Resp {
        if (p.size != 4) return notFound()
        val (kind, key, file) = Triple(p[1], p[2], p[3])
        if (file.endsWith(".jpg")) return Resp(200, "image/jpeg", Media.thumbnailSprite(file.removeSuffix(".jpg").toLongOrNull() ?: 0))
        val range: Pair<Long, Long> = when (kind) {
            "ts" -> state.eventById[key]?.let { it.start to it.end }
            "rec" -> state.records.find { it.id == key.toLongOrNull() }?.let { state.eventById[it.eventId] }?.let { it.start to it.end }
            "vod" -> 0L to (r["seconds"]?.toLongOrNull() ?: 0L)
            else -> null
        } ?: return notFound()
        return text(Media.timedData(range.first, minOf(range.second, if (kind == "vod") range.second else state.now())))
    }

    private fun vast(p: List<String>, r: Req): Resp = when (p.getOrNull(1)) {
        "preroll" -> {
            val key = p.getOrNull(2)?.removeSuffix(".xml") ?: "ad"
            // an event's schedule: the pre-roll, then breaks of 20 s a minute (unskippable) and two minutes (skippable after 5 s) in
            val midrolls = r["event"]?.let { state.eventById[it] }?.let { listOf(Triple(it.start + 60, it.start + 80, null), Triple(it.start + 120, it.start + 140, 5)) }
            val xml = Media.vast(r.base, "preroll", key, 10, 5, midrolls.orEmpty(), state.vastPreRoll)
            Resp(200, "application/xml; charset=utf-8", (if (key in state.brokenVast) xml.take(xml.length / 2) else xml).toByteArray())
        }
        "track" -> { state.trackedAdEvents += "${r["ad"]}:${r["event"]}"; Resp(200, "image/gif", ByteArray(0)) }
        "click" -> text("ad ${r["ad"]}")
        else -> notFound()
    }

    /** The pages a person would open on a phone: confirm a TV's pairing code, get a code for the TV, follow a login link. */
    private fun web(p: List<String>, r: Req): Resp {
        val acc = state.accounts.find { (it.email == r["login"] || it.login == r["login"]) && it.password == r["password"] }
        return when (p.getOrNull(1)) {
            "pair" -> {
                val pin = r["pin"]
                when {
                    pin == null -> text("Open /web/pair?pin=CODE&login=EMAIL&password=PASSWORD to pair the TV showing CODE.\n")
                    acc == null -> text("Sign in: add &login=EMAIL&password=PASSWORD to pair code $pin.\n", 401)
                    else -> {
                        val pairing = state.pairings.find { it.pin == pin && it.state == "waiting" && state.now() < it.expires }
                        val d = pairing?.let { state.device(it.deviceId) }
                        if (pairing == null || d == null) text("Code $pin is not valid.\n", 404)
                        else if (attach(acc, d, false) != null) text("Device limit reached for ${acc.email}.\n", 409)
                        else { pairing.state = "paired"; text("Paired ${d.name} with ${acc.email}.\n") }
                    }
                }
            }
            "pin" -> if (acc == null) text("Sign in with ?login=EMAIL&password=PASSWORD to get a code for the TV.\n", 401)
                else text("Type this code on the TV: ${newWebPin(state, acc.id)}\n")
            "login" -> if (state.loginTokens.containsKey(r["token"] ?: "")) text("Signed in.\n") else text("The link is not valid.\n", 404)
            "message" -> text("Message ${p.getOrNull(2)}\n")
            "pay" -> text("Payment is not available in this stand-in; orders stay unpaid.\n", 402)
            else -> notFound()
        }
    }

    companion object {
        /** Starts the server on 127.0.0.1; port 0 takes a free port. The seed comes from [dataFile] or State.loadSeed's search. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, dataFile: String? = null): StubServer {
            System.setProperty("java.awt.headless", "true")
            val state = State(State.loadSeed(dataFile), System.currentTimeMillis() / 1000)
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "stubserver").apply { isDaemon = true } }
            http.executor = pool
            val server = StubServer(http, pool, state)
            http.createContext("/") { ex -> try { server.handle(ex) } finally { ex.close() } }
            http.start()
            return server
        }

        /** For a person: `main [--port N] [--data FILE]`; prints the URL, serves until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.indexOf("--port").takeIf { it >= 0 }?.let { args[it + 1].toInt() } ?: 0
            val data = args.indexOf("--data").takeIf { it >= 0 }?.let { args[it + 1] }
            val server = start(port, data)
            server.log = true
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            println(server.url)
            server.withState { st ->
                for (a in st.accounts) println("account ${a.email} / ${a.password}  PIN ${a.pin ?: "-"}  code for finish-pairing: ${server.newWebPin(st, a.id)}")
            }
            System.out.flush()
            CountDownLatch(1).await()
        }
    }
}
