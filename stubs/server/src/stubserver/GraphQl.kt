// Stand-in backend server (stubs/server): the GraphQL content API at /api/graphql. A small parser and executor answer
// any document the app sends with exactly the fields it selects, resolved over a content graph built from the state
// (home screen categories, channels, channel events, recordings, series and seasons, VOD, search, doAction).
package stubserver

import java.net.URLDecoder
import java.net.URLEncoder

// ---- documents

internal sealed class Sel
internal class Field(val alias: String?, val name: String, val args: Map<String, Any?>, val sels: List<Sel>) : Sel() {
    val key get() = alias ?: name
}
internal class Spread(val name: String) : Sel()
internal class Inline(val on: String?, val sels: List<Sel>) : Sel()
internal class VarRef(val name: String)
internal class EnumValue(val name: String)
internal class Operation(val kind: String, val name: String?, val defaults: Map<String, Any?>, val sels: List<Sel>)
internal class Document(val ops: List<Operation>, val fragments: Map<String, Pair<String, List<Sel>>>)

internal class Parser(private val src: String) {
    private var i = 0
    private var tok: String? = null

    private fun next(): String? {
        while (i < src.length) {
            val c = src[i]
            when {
                c.isWhitespace() || c == ',' || c == '\uFEFF' -> i++
                c == '#' -> while (i < src.length && src[i] != '\n') i++
                else -> break
            }
        }
        if (i >= src.length) return null
        val c = src[i]
        return when {
            src.startsWith("...", i) -> { i += 3; "..." }
            // Only single-quoted strings are read here. A block string opened with three double
            // quotes comes out as an empty string followed by stray tokens, unlike the GraphQL
            // specification, which defines block strings.
            c == '"' -> {
                val sb = StringBuilder("\"")
                i++
                while (i < src.length && src[i] != '"') {
                    if (src[i] == '\\' && i + 1 < src.length) {
                        i++
                        when (src[i]) {
                            'n' -> sb.append('\n'); 't' -> sb.append('\t'); 'r' -> sb.append('\r'); 'b' -> sb.append('\b'); 'f' -> sb.append('\u000C')
                            'u' -> { sb.append(src.substring(i + 1, i + 5).toInt(16).toChar()); i += 4 }
                            else -> sb.append(src[i])
                        }
                    } else sb.append(src[i])
                    i++
                }
                i++
                sb.toString()
            }
            c.isLetter() || c == '_' -> { val s = i; while (i < src.length && (src[i].isLetterOrDigit() || src[i] == '_')) i++; src.substring(s, i) }
            c.isDigit() || c == '-' -> { val s = i; i++; while (i < src.length && (src[i].isDigit() || src[i] in ".eE+-")) i++; src.substring(s, i) }
            else -> { i++; c.toString() }
        }
    }

    private fun peek(): String? = tok ?: next().also { tok = it }
    /**
     * A malformed document throws here and is not answered with an "errors" list. The GraphQL
     * response format instead reports request errors inside the response.
     */
    private fun take(): String = (tok ?: next()).also { tok = null } ?: error("GraphQL: unexpected end of document")
    private fun expect(t: String) { val got = take(); if (got != t) error("GraphQL: expected $t, got $got") }

    fun document(): Document {
        val ops = mutableListOf<Operation>()
        val frags = mutableMapOf<String, Pair<String, List<Sel>>>()
        while (peek() != null) {
            when (peek()) {
                "{" -> ops += Operation("query", null, emptyMap(), selections())
                "fragment" -> { take(); val name = take(); expect("on"); val on = take(); directives(); frags[name] = on to selections() }
                else -> {
                    val kind = take()
                    val name = if (peek() != "(" && peek() != "{" && peek() != "@") take() else null
                    val defaults = mutableMapOf<String, Any?>()
                    if (peek() == "(") {
                        take()
                        while (peek() != ")") {
                            // The declared variable type is read and thrown away. Variables are
                            // never coerced or checked, so a missing non-null variable or a
                            // wrongly typed value passes unnoticed, unlike the GraphQL
                            // specification, which rejects such requests.
                            expect("$"); val v = take(); expect(":"); type()
                            if (peek() == "=") { take(); defaults[v] = value() }
                            directives()
                        }
                        take()
                    }
                    directives()
                    ops += Operation(kind, name, defaults, selections())
                }
            }
        }
        return Document(ops, frags)
    }

    private fun type() {
        if (peek() == "[") { take(); type(); expect("]") } else take()
        if (peek() == "!") take()
    }

    private fun directives() { while (peek() == "@") { take(); take(); if (peek() == "(") arguments() } }

    private fun selections(): List<Sel> {
        expect("{")
        val out = mutableListOf<Sel>()
        while (peek() != "}") {
            if (peek() == "...") {
                take()
                when (peek()) {
                    "on" -> { take(); val on = take(); directives(); out += Inline(on, selections()) }
                    "{", "@" -> { directives(); out += Inline(null, selections()) }
                    else -> { out += Spread(take()); directives() }
                }
            } else {
                var name = take()
                var alias: String? = null
                if (peek() == ":") { take(); alias = name; name = take() }
                val args = if (peek() == "(") arguments() else emptyMap()
                directives()
                out += Field(alias, name, args, if (peek() == "{") selections() else emptyList())
            }
        }
        take()
        return out
    }

    private fun arguments(): Map<String, Any?> {
        expect("(")
        val m = linkedMapOf<String, Any?>()
        while (peek() != ")") { val k = take(); expect(":"); m[k] = value() }
        take()
        return m
    }

    private fun value(): Any? {
        val t = take()
        return when {
            t == "$" -> VarRef(take())
            t == "[" -> mutableListOf<Any?>().also { l -> while (peek() != "]") l += value(); take() }
            t == "{" -> linkedMapOf<String, Any?>().also { m -> while (peek() != "}") { val k = take(); expect(":"); m[k] = value() }; take() }
            t.startsWith("\"") -> t.substring(1)
            t == "true" -> true
            t == "false" -> false
            t == "null" -> null
            t[0].isDigit() || t[0] == '-' -> if (t.contains('.') || t.contains('e') || t.contains('E')) t.toDouble() else t.toLong()
            else -> EnumValue(t)
        }
    }
}

/** A resolved object: its type name, the interfaces fragments may name, and its fields (values or functions of the arguments). */
internal class Node(val typename: String, val ifaces: Set<String>, val fields: Map<String, Any?>) {
    /**
     * A field the node lacks resolves to null with no error. The same holds for an unknown root
     * field in ContentGraph.query. The GraphQL specification's validation rejects a document that
     * selects a field the type does not define.
     */
    fun get(name: String, args: Map<String, Any?>): Any? = when (val v = fields[name]) {
        is Function1<*, *> -> @Suppress("UNCHECKED_CAST") (v as (Map<String, Any?>) -> Any?)(args)
        else -> v
    }
}

internal class Executor(private val doc: Document, private val vars: Map<String, Any?>) {

    private fun resolveArg(v: Any?): Any? = when (v) {
        is VarRef -> vars[v.name]
        is EnumValue -> v.name
        is List<*> -> v.map { resolveArg(it) }
        is Map<*, *> -> v.entries.associate { it.key.toString() to resolveArg(it.value) }
        else -> v
    }

    private fun matches(cond: String?, typename: String?, ifaces: Set<String>) =
        cond == null || typename == null || cond == typename || cond in ifaces

    private fun collect(sels: List<Sel>, typename: String?, ifaces: Set<String>, out: LinkedHashMap<String, MutableList<Field>>) {
        for (s in sels) when (s) {
            is Field -> out.getOrPut(s.key) { mutableListOf() } += s
            is Inline -> if (matches(s.on, typename, ifaces)) collect(s.sels, typename, ifaces, out)
            is Spread -> doc.fragments[s.name]?.let { (on, fs) -> if (matches(on, typename, ifaces)) collect(fs, typename, ifaces, out) }
        }
    }

    fun run(value: Any?, sels: List<Sel>): Any? = when (value) {
        null -> null
        is List<*> -> value.map { run(it, sels) }
        is Node -> project(value.typename, value.ifaces, sels) { f -> value.get(f.name, f.args.mapValues { resolveArg(it.value) }) }
        is Map<*, *> -> if (sels.isEmpty()) value else {
            val typename = value["__typename"]?.toString()
            project(typename, emptySet(), sels) { f -> value[f.name] }
        }
        else -> value
    }

    private fun project(typename: String?, ifaces: Set<String>, sels: List<Sel>, read: (Field) -> Any?): Map<String, Any?> {
        val grouped = LinkedHashMap<String, MutableList<Field>>()
        collect(sels, typename, ifaces, grouped)
        val out = linkedMapOf<String, Any?>()
        for ((key, fields) in grouped) {
            val f = fields.first()
            out[key] = if (f.name == "__typename") typename else run(read(f), fields.flatMap { it.sels })
        }
        return out
    }
}

/** The content graph for one request: the session's account and profile decide recordings, favourites and locks. */
internal class ContentGraph(private val st: State, private val s: Session, private val base: String) {
    private val acc = st.accountOf(s)!!
    private val profile = st.activeProfile(s)
    private val now = st.now()
    private val titles = st.seed["categoryTitles"].map()
    private val actionTitles = st.seed["actionTitles"].map()

    fun query(name: String, a: Map<String, Any?>): Any? = when (name) {
        "content" -> node(a["id"].str() ?: "")
        "contentList" -> a["ids"].list().mapNotNull { node(it.str() ?: "") }
        "searchSuggestions" -> suggestions(a["text"].str() ?: "")
        "searchContent" -> search(a["text"].str() ?: "")
        "doAction" -> doAction(a["contentID"].str() ?: "", a["action"].str() ?: "")
        else -> null
    }

    // ---- nodes

    fun node(id: String): Node? {
        val p = id.split(":")
        return when (p[0]) {
            "homescreen" -> category(id, "CATALOG", homeCategories())
            "continueWatching" -> category(id, "CATEGORY", acc.watched.keys.toList().reversed().filter { node(it) != null })
            "favoriteChannels" -> category(id, "CATEGORY", (profile?.favorites ?: emptyList()).map { "channel:$it" })
            "searchCatalog" -> category(id, "CATEGORY", st.channelsFor(profile).map { "channel:${it.id}" })
            "recommendedContent" -> category(id, "CATEGORY",
                st.channelsFor(profile).mapNotNull { st.eventAt(it.id, now)?.let { e -> "channelEvent:${e.id}" } } +
                    st.vods.values.filter { it.parent == null }.map { "vodEntry:${it.id}" })
            "recordings" -> category(id, "CATEGORY", st.recordsOf(acc).sortedByDescending { it.created }.map { "pvrRecording:${it.id}" })
            "vodCatalog" -> category(id, "CATEGORY", st.vods.values.filter { it.parent == null }.map { "vodEntry:${it.id}" })
            "search" -> if (p.size >= 3) category(id, "CATEGORY", searchItems(p[1], URLDecoder.decode(p.drop(2).joinToString(":"), "UTF-8")), "search:${p[1]}") else null
            "channel" -> st.channel(p.getOrNull(1))?.let { channelNode(it) }
            "channelEvent" -> st.eventById["${p.getOrNull(1)}:${p.getOrNull(2)}"]?.let { eventNode(it) }
            "pvrRecording" -> st.recordsOf(acc).find { it.id == p.getOrNull(1)?.toLongOrNull() }?.let { recordingNode(it) }
            "channelEventSeries" -> seriesNode(p.getOrNull(1) ?: "", p.getOrNull(2)?.toLongOrNull() ?: -1)
            "season" -> seasonNode(p.getOrNull(1) ?: "", p.getOrNull(2)?.toLongOrNull() ?: -1, p.getOrNull(3)?.toIntOrNull() ?: 1)
            "vodEntry" -> st.vods[p.getOrNull(1)?.toLongOrNull()]?.let { vodNode(it) }
            "vodSeason" -> st.vodCats.find { it.id == p.getOrNull(1) && it.seriesId != null }?.let { vodSeasonNode(it) }
            "similar" -> st.vods[p.getOrNull(2)?.toLongOrNull()]?.let { category(id, "CATEGORY", similarVods(it).map { v -> "vodEntry:${v.id}" }, "similar") }
            else -> null
        }
    }

    private fun homeCategories() = listOf("continueWatching", "favoriteChannels", "searchCatalog:channels", "recommendedContent", "recordings", "vodCatalog")

    private fun picture(kind: String, key: String) = { a: Map<String, Any?> ->
        val size = a["format"].map()["size"].int()
        obj("url" to "${base}img/$kind/$key.png${size?.let { "?w=$it" } ?: ""}", "size" to size)
    }

    private fun list(ids: List<String>) = { a: Map<String, Any?> ->
        val offset = a["offset"].int() ?: 0
        val limit = a["limit"].int() ?: ids.size
        val page = ids.drop(offset).take(limit)
        obj("__typename" to "ContentList", "nodes" to page.mapNotNull { node(it) },
            "pageInfo" to obj("offset" to offset, "hasPrevPage" to (offset > 0), "hasNextPage" to (offset + page.size < ids.size), "total" to ids.size))
    }

    private fun action(type: String, action: String, id: String) = obj("title" to (actionTitles[action].str() ?: action), "type" to type,
        "arguments" to listOf(obj("name" to "action", "value" to action), obj("name" to "contentID", "value" to id)))

    private fun category(id: String, view: String, items: List<String>, titleKey: String = id) = Node("Category", setOf("IContent", "IRecommendation"), mapOf(
        "id" to id, "type" to "category", "view" to view, "title" to (titles[titleKey].str() ?: id),
        "subItems" to list(items), "recommendationMeta" to obj("recommID" to "$id@$now"),
        "actions" to emptyList<Any>(), "shortActions" to emptyList<Any>()))

    private fun showMeta(year: Int?, score: Double?, seconds: Long?, shortTitle: String?, genres: List<String>, mdb: Long?,
                         seasonNo: Int?, episodeNo: Int?, people: Map<String, List<String>>, origins: List<String>): Map<String, Any?> {
        fun names(l: List<String>?) = obj("nodes" to (l ?: emptyList()).map { obj("id" to "person:${it.hashCode()}", "title" to it) })
        return obj("year" to year?.toString(), "ratingStars" to score?.let { it / 2 }, "duration" to seconds?.toDouble(),
            "shortTitle" to shortTitle, "episodeNo" to episodeNo, "seasonNo" to seasonNo, "mdbTitleID" to mdb,
            "genres" to obj("nodes" to genres.map { obj("id" to it.lowercase(), "title" to it) }),
            "origins" to obj("nodes" to origins.map { obj("id" to it, "title" to it) }), "actors" to names(people["actor"]),
            "directors" to names(people["director"]), "screenwriters" to names(people["screenwriter"]),
            "cameramen" to names(people["cameraman"]), "music" to names(people["music"]), "keywords" to obj("nodes" to emptyList<Any>()))
    }

    private fun accessProblem(chan: Chan?): String? =
        if (chan != null && st.isLocked(chan, s)) "parentalAccessRequired" else null

    private fun channelNode(c: Chan): Node {
        val id = "channel:${c.id}"
        return Node("Channel", setOf("IContent", "IPlayable"), mapOf(
            "id" to id, "type" to if (c.type == "radio") "radioChannel" else "tvChannel", "view" to "ITEM", "title" to c.name,
            "description" to c.group, "poster" to picture("logo", c.id), "backdrop" to picture("backdrop", c.id),
            "availability" to obj("accessProblem" to accessProblem(c)),
            "stream" to { _: Map<String, Any?> -> obj("__typename" to "LiveStream", "url" to "${base}stream/live/${c.id}.m3u8") },
            "events" to { a: Map<String, Any?> ->
                val from = a["from"].dbl()?.toLong() ?: now
                val to = a["to"].dbl()?.toLong() ?: from
                obj("nodes" to st.eventsOf(c.id).filter { it.end > from && it.start <= to }.map { eventNode(it) })
            },
            "actions" to listOf(action("PLAY", "playLive", id)), "shortActions" to listOf(action("PLAY", "playLive", id))))
    }

    private fun eventActions(e: Event, id: String): List<Map<String, Any?>> {
        val c = st.channel(e.channelId)
        val out = mutableListOf<Map<String, Any?>>()
        val rec = st.recordOf(acc, e.id)
        if (e.start <= now && now < e.end) out += action("PLAY", "playLive", "channel:${e.channelId}")
        if (e.start <= now && now < st.tsWindowEnd(e) && (c?.timeshiftDays ?: 0) > 0) out += action("PLAY", if (now < e.end) "playFromBeginning" else "play", id)
        if (c?.pvr == true && rec != null) out += action("SEND", "deleteRecording", id)
        else if (c?.pvr == true && now < st.tsWindowEnd(e)) out += action("SEND", "record", id)
        if (e.start > now) out += action("SEND", "notify", id)
        return out
    }

    private fun eventNode(e: Event): Node {
        val c = st.channel(e.channelId)
        val id = "channelEvent:${e.id}"
        val title = e.mdbTitleId?.let { st.titles[it] }
        val rec = st.recordOf(acc, e.id)
        val key = (e.mdbTitleId ?: e.title.hashCode()).toString()
        val playableFrom = if ((c?.timeshiftDays ?: 0) > 0) e.start.toDouble() else null
        val series = title != null && title.type != "single"
        return Node("ChannelEvent", setOf("IContent", "IPlayable", "IShow"), mapOf(
            "id" to id, "type" to "channelEvent", "view" to if (series) "EPISODE" else "ITEM", "title" to e.title,
            "description" to e.description, "poster" to picture("poster", key), "backdrop" to picture("backdrop", key),
            "availability" to obj("accessFrom" to playableFrom, "accessTo" to st.tsWindowEnd(e).toDouble(),
                "reachFrom" to e.start.toDouble(), "reachTo" to st.tsWindowEnd(e).toDouble(), "accessProblem" to accessProblem(c)),
            "start" to e.start.toDouble(), "end" to e.end.toDouble(),
            "channel" to { _: Map<String, Any?> -> c?.let { channelNode(it) } },
            "recordingMeta" to rec?.let { recordingMeta(it, e) },
            "stream" to { _: Map<String, Any?> -> storageStream("${base}stream/ts/${e.id}.m3u8", e.start, e.end, acc.watched[id]) },
            "showMeta" to showMeta(e.year, e.score, e.end - e.start, if (series) "${title!!.title} ${e.seasonNo?.let { "$it/" } ?: ""}${e.episodeNo ?: ""}" else e.title,
                e.genres, e.mdbTitleId, e.seasonNo, e.episodeNo, e.people, e.origins),
            "subItems" to list(emptyList()),
            "actions" to { _: Map<String, Any?> -> eventActions(e, id) }, "shortActions" to { _: Map<String, Any?> -> eventActions(e, id) }))
    }

    private fun storageStream(url: String, from: Long, to: Long, position: Long?) = obj("__typename" to "StorageStream", "url" to url,
        "timedataUrl" to url.replace("/stream/", "/timedata/").replace(".m3u8", "/index.txt"),
        "position" to (position ?: 0).toDouble(), "timeFrom" to from.toDouble(), "timeTo" to to.toDouble(), "duration" to (to - from).toDouble())

    private fun recordingMeta(r: Record, e: Event) = obj("creationTime" to r.created.toDouble(), "start" to e.start.toDouble(), "end" to e.end.toDouble(),
        "channel" to st.channel(e.channelId)?.let { channelNode(it) }, "obsolete_rawID" to r.id,
        "obsolete_event" to obj("id" to "channelEvent:${e.id}", "type" to "channelEvent"))

    private fun recordingNode(r: Record): Node? {
        val e = st.eventById[r.eventId] ?: return null
        val id = "pvrRecording:${r.id}"
        val ev = eventNode(e)
        val actions = listOfNotNull(action("PLAY", "play", id), action("SEND", "deleteRecording", id), if (!r.prolonged) action("SEND", "prolong", id) else null)
        return Node("PvrRecording", setOf("IContent", "IPlayable", "IShow", "IRecording"), ev.fields + mapOf(
            "id" to id, "type" to "pvrRecording", "view" to "ITEM",
            "availability" to obj("accessFrom" to e.start.toDouble(), "accessTo" to r.expires.toDouble()),
            "recordingMeta" to recordingMeta(r, e),
            "stream" to { _: Map<String, Any?> -> storageStream("${base}stream/rec/${r.id}.m3u8", e.start, e.end, acc.watched[id]) },
            "actions" to actions, "shortActions" to actions))
    }

    private fun seriesEvents(chId: String, mdb: Long) = st.eventsOf(chId).filter { it.mdbTitleId == mdb && it.start < now + 86400 }

    private fun seriesNode(chId: String, mdb: Long): Node? {
        val t = st.titles[mdb] ?: return null
        val id = "channelEventSeries:$chId:$mdb"
        val seasons = seriesEvents(chId, mdb).map { it.seasonNo ?: 1 }.distinct().sorted()
        val ruled = st.rules.any { it.accountId == acc.id && it.channelId == chId && it.mdbTitleId == mdb }
        val actions = listOf(action("PLAY", "playFirstEpisode", id), action("SEND", if (ruled) "deleteRecordings" else "recordBundle", id))
        return Node("Series", setOf("IContent", "IShow"), mapOf(
            "id" to id, "type" to "channelEventSeries", "view" to "SERIES", "title" to t.title, "description" to t.description,
            "poster" to picture("poster", "$mdb"), "backdrop" to picture("backdrop", "$mdb"), "availability" to obj(),
            "showMeta" to showMeta(t.year, t.score, null, t.title, t.genres, mdb, null, null, t.people, t.origins),
            "subItems" to list(seasons.map { "season:$chId:$mdb:$it" }), "actions" to actions, "shortActions" to actions))
    }

    private fun seasonNode(chId: String, mdb: Long, seasonNo: Int): Node? {
        val t = st.titles[mdb] ?: return null
        val eps = seriesEvents(chId, mdb).filter { (it.seasonNo ?: 1) == seasonNo }
        return Node("Season", setOf("IContent", "IShow"), mapOf(
            "id" to "season:$chId:$mdb:$seasonNo", "type" to "season", "view" to "CATEGORY", "title" to "${t.title} $seasonNo",
            "showMeta" to obj("shortTitle" to if (t.type == "series") "$seasonNo" else t.title, "seasonNo" to seasonNo),
            "subItems" to list(eps.map { "channelEvent:${it.id}" }), "actions" to emptyList<Any>(), "shortActions" to emptyList<Any>()))
    }

    private fun vodNode(v: Vod): Node {
        val id = "vodEntry:${v.id}"
        val accessible = st.vodAccessible(v, acc)
        val seasons = st.vodCats.filter { it.seriesId == v.id }
        val actions = listOfNotNull(
            if (seasons.isNotEmpty()) action("PLAY", "playFirstEpisode", id) else if (accessible) action("PLAY", "play", id) else action("BLANK", "cannotPlay", id),
            if (v.trailer) action("PLAY", "playTrailer", id) else null,
            if (similarVods(v).isNotEmpty()) action("CONTENT", "similarShows", "similar:$id") else null,
            action("SEND", if (v.id in acc.favoritesVod) "unbookmark" else "bookmark", id))
        return Node("VodEntry", setOf("IContent", "IPlayable", "IShow"), mapOf(
            "id" to id, "type" to "vodEntry", "view" to if (seasons.isNotEmpty()) "SERIES" else if (v.parent != null) "EPISODE" else "ITEM",
            "title" to v.name, "description" to v.description,
            "poster" to picture("poster", "vod-${v.parent ?: v.id}"), "backdrop" to picture("backdrop", "vod-${v.parent ?: v.id}"),
            "availability" to obj("accessProblem" to when {
                !accessible -> "notPurchased"
                v.parentLock && !s.pinUnlocked -> "parentalAccessRequired"
                else -> null
            }),
            "stream" to { _: Map<String, Any?> -> storageStream("${base}stream/vod/${v.id}.m3u8", 0, (v.seconds ?: 0).toLong(), acc.watched[id]) },
            "showMeta" to showMeta(v.year, v.score, v.seconds?.toLong(), v.name, v.genres, null, v.seasonNo, v.episodeNo, v.people, emptyList()),
            "subItems" to list(seasons.map { "vodSeason:${it.id}" }), "actions" to actions, "shortActions" to actions))
    }

    /** Other top-level entries that share a category with [v]. */
    private fun similarVods(v: Vod) = st.vods.values.filter { it.id != v.id && it.parent == null && it.categories.any { c -> c in v.categories } }

    private fun vodSeasonNode(c: VodCat) = Node("Season", setOf("IContent", "IShow"), mapOf(
        "id" to "vodSeason:${c.id}", "type" to "season", "view" to "CATEGORY", "title" to c.name,
        "showMeta" to obj("shortTitle" to c.name), "subItems" to list(c.entries.map { "vodEntry:$it" }),
        "actions" to emptyList<Any>(), "shortActions" to emptyList<Any>()))

    // ---- search

    private fun searchItems(kind: String, text: String): List<String> {
        val q = text.lowercase()
        return when (kind) {
            "channels" -> st.channelsFor(profile).filter { q in it.name.lowercase() }.map { "channel:${it.id}" }
            "events" -> st.events.filter { q in it.title.lowercase() && it.end > now - 86400 && it.start < now + 86400 }
                .sortedBy { it.start }.map { "channelEvent:${it.id}" }
            "vod" -> st.vods.values.filter { q in it.name.lowercase() }.map { "vodEntry:${it.id}" }
            else -> emptyList()
        }
    }

    private fun search(text: String): Map<String, Any?> {
        acc.searchHistory.remove(text)
        if (text.isNotBlank()) acc.searchHistory.add(0, text)
        val enc = URLEncoder.encode(text, "UTF-8")
        return obj("searchId" to "search-${++st.searchCounter}",
            "categories" to listOf("channels", "events", "vod").filter { searchItems(it, text).isNotEmpty() }.mapNotNull { node("search:$it:$enc") })
    }

    private fun suggestions(text: String): Map<String, Any?> {
        val q = text.lowercase()
        val history = acc.searchHistory.filter { it.lowercase().startsWith(q) }.map { obj("text" to it, "flag" to obj("type" to "HISTORY")) }
        val names = (st.channels.map { it.name } + st.events.map { it.title } + st.vods.values.map { it.name }).distinct()
            .filter { q.isNotEmpty() && q in it.lowercase() && it !in acc.searchHistory }.sorted()
            .map { obj("text" to it, "flag" to obj("type" to "POPULAR")) }
        return obj("suggestionId" to "suggest-${++st.searchCounter}", "list" to (history + names).take(10))
    }

    // ---- actions

    private fun doAction(contentId: String, action: String): Map<String, Any?> {
        val p = contentId.split(":")
        val event = if (p[0] == "channelEvent") st.eventById["${p.getOrNull(1)}:${p.getOrNull(2)}"] else null
        val record = when (p[0]) {
            "pvrRecording" -> st.recordsOf(acc).find { it.id == p.getOrNull(1)?.toLongOrNull() }
            "channelEvent" -> event?.let { st.recordOf(acc, it.id) }
            else -> null
        }
        val invalidated = mutableListOf(contentId)
        val next: Map<String, Any?>? = when (action) {
            "record", "recordEpisode" -> {
                val e = event ?: return failed()
                val r = Pvr.record(st, acc, e) ?: return failed()
                invalidated += "pvrRecording:${r.id}"
                action("SEND", "deleteRecording", contentId)
            }
            "deleteRecording", "deleteEpisodeRecording" -> {
                val r = record ?: return failed()
                st.records.remove(r)
                invalidated += "pvrRecording:${r.id}"
                action("SEND", "record", "channelEvent:${r.eventId}")
            }
            "prolong" -> {
                val r = record ?: return failed()
                if (!Pvr.prolong(r)) return failed()
                invalidated += "pvrRecording:${r.id}"
                null
            }
            "recordBundle", "deleteRecordings" -> {
                if (p[0] != "channelEventSeries") return failed()
                val chId = p.getOrNull(1) ?: ""
                val mdb = p.getOrNull(2)?.toLongOrNull() ?: return failed()
                if (action == "recordBundle") Pvr.createRule(st, acc, chId, mdb) ?: return failed()
                else st.rules.filter { it.accountId == acc.id && it.channelId == chId && it.mdbTitleId == mdb }.forEach { Pvr.deleteRule(st, it, true) }
                invalidated += "pvrSeries:$chId:$mdb"
                action("SEND", if (action == "recordBundle") "deleteRecordings" else "recordBundle", contentId)
            }
            "bookmark", "unbookmark" -> {
                val id = if (p[0] == "vodEntry") p.getOrNull(1)?.toLongOrNull() else null
                if (id == null || st.vods[id] == null) return failed()
                if (action == "bookmark") acc.favoritesVod += id else acc.favoritesVod -= id
                action("SEND", if (action == "bookmark") "unbookmark" else "bookmark", contentId)
            }
            "notify" -> {
                val e = event ?: return failed()
                if (!acc.reminders.remove(e.id)) acc.reminders += e.id
                action("SEND", "notify", contentId)
            }
            else -> return failed()
        }
        return obj("success" to true, "action" to next, "invalidated" to invalidated)
    }

    private fun failed() = obj("success" to false, "invalidated" to emptyList<String>())
}

internal object GraphQl {
    /** Answers one POST body ({"operationName","variables","query"}) with {"data": ...} shaped by the document. */
    fun answer(st: State, s: Session, base: String, body: String): Map<String, Any?> {
        val req = Json.read(body).map()
        val query = req["query"].str() ?: return obj("errors" to listOf(obj("message" to "PersistedQueryNotFound")))
        val doc = Parser(query).document()
        val opName = req["operationName"].str()
        // This stub takes the first operation in two cases where the GraphQL specification
        // requires an error: an operationName that matches no operation, and a document with
        // several operations but no operationName.
        val op = doc.ops.find { opName == null || it.name == opName } ?: doc.ops.first()
        val vars = op.defaults + req["variables"].map()
        val graph = ContentGraph(st, s, base)
        // Any operation kind other than "mutation", subscription included, runs against the Query
        // root. The GraphQL specification gives subscriptions their own root and execution.
        val root = Node(if (op.kind == "mutation") "Mutation" else "Query", emptySet(),
            listOf("content", "contentList", "searchSuggestions", "searchContent", "doAction").associateWith { n -> { a: Map<String, Any?> -> graph.query(n, a) } })
        return obj("data" to Executor(doc, vars).run(root, op.sels))
    }
}
