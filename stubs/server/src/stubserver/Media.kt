// Stand-in backend server (stubs/server): the media it serves itself, all generated: HLS playlists with tiny MPEG-TS
// segments of silent AAC audio (also as one progressive file, or described by a DASH manifest), plain one-colour
// PNG/JPEG placeholders, QR codes, VAST XML for ads and the #START/#DATA timed data.
package stubserver

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

internal object Media {
    /** Seconds per segment; 4 s of 32 kHz AAC is exactly 125 frames of 1024 samples. */
    const val SEG = 4L
    private const val FRAMES_PER_SEG = 125
    private const val FRAME_TICKS = 2880L          // 1024 / 32000 s in 90 kHz ticks
    private const val FRAMES_PER_PES = 25
    private const val PMT_PID = 0x1000
    private const val AUDIO_PID = 0x101

    /** A live playlist: the last few segments before now, numbered by wall-clock time. */
    fun livePlaylist(nowSec: Long): String {
        val last = nowSec / SEG
        val first = last - 4
        return playlist(first, (first..last).toList(), false, null)
    }

    /**
     * A multivariant playlist of [path]: the video variant (its stand-in segments carry no picture), one audio rendition per
     * language of [audio] and WebVTT subtitles per language of [subtitles].
     */
    fun multivariantPlaylist(path: String, audio: List<String>, subtitles: List<String>): String = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:3\n")
        audio.forEachIndexed { i, l -> append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"$l\",NAME=\"$l\",AUTOSELECT=YES," +
            "DEFAULT=${if (i == 0) "YES" else "NO"},URI=\"$path?media=audio&lang=$l\"\n") }
        subtitles.forEach { l -> append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",LANGUAGE=\"$l\",NAME=\"$l\",DEFAULT=NO,AUTOSELECT=YES,URI=\"$path?media=subtitles&lang=$l\"\n") }
        append("#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.42e01e,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"sub\"\n$path?media=main\n")
    }

    /** The live subtitle playlist: one empty WebVTT segment beside each media segment. */
    fun liveSubtitlePlaylist(nowSec: Long): String = livePlaylist(nowSec).replace(Regex("/stream/seg/(\\d+)\\.ts"), "/stream/vtt/$1.vtt")

    /** A playlist over [fromSec, toSec); closed (ENDLIST) when the whole range is in the past. */
    fun rangePlaylist(fromSec: Long, toSec: Long, nowSec: Long): String {
        val end = minOf(toSec, nowSec)
        val first = fromSec / SEG
        val last = maxOf(first, (end - 1) / SEG)
        return playlist(first, (first..last).toList(), toSec <= nowSec, if (toSec <= nowSec) "VOD" else "EVENT", first * SEG)
    }

    /** A playlist of a fixed length, numbered from zero (VOD, trailers, ads). */
    fun fixedPlaylist(seconds: Long): String {
        val count = maxOf(1L, (seconds + SEG - 1) / SEG)
        return playlist(0, (0 until count).toList(), true, "VOD")
    }

    /** [startSec]: the wall-clock time of the first segment, given as its program date time (the broadcast clock of a time shift). */
    private fun playlist(seq: Long, segments: List<Long>, ended: Boolean, type: String?, startSec: Long? = null): String = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEG\n#EXT-X-MEDIA-SEQUENCE:$seq\n")
        if (type != null) append("#EXT-X-PLAYLIST-TYPE:$type\n")
        if (startSec != null) append("#EXT-X-PROGRAM-DATE-TIME:${java.time.Instant.ofEpochSecond(startSec)}\n")
        for (n in segments) append("#EXTINF:$SEG.000,\n/stream/seg/$n.ts\n")
        if (ended) append("#EXT-X-ENDLIST\n")
    }

    /** A progressive MPEG-TS stream: the segments of the last five minutes before now, as one file. */
    fun progressive(nowSec: Long): ByteArray {
        val cc = IntArray(0x2000)
        val last = nowSec / SEG
        return ByteArrayOutputStream().also { out -> for (n in last - 75 until last) out.write(segment(n, cc)) }.toByteArray()
    }

    /**
     * A static DASH manifest of one audio adaptation set, with Widevine content protection when [drm]. Its fMP4 segments
     * are not served: the host has no decoder that would fetch them.
     */
    fun dashManifest(drm: Boolean): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" ")
        append("profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" minBufferTime=\"PT2S\" mediaPresentationDuration=\"PT1H\">\n<Period id=\"0\">\n")
        append("<AdaptationSet mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"cs\">\n")
        if (drm) append("<ContentProtection schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" value=\"cenc\"/>\n" +
            "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\"/>\n")
        append("<SegmentTemplate timescale=\"1000\" duration=\"${SEG * 1000}\" initialization=\"/stream/dash/init.mp4\" media=\"/stream/dash/\$Number\$.m4s\"/>\n")
        append("<Representation id=\"a\" bandwidth=\"32000\" audioSamplingRate=\"32000\"/>\n</AdaptationSet>\n</Period>\n</MPD>\n")
    }

    /** One segment: PAT, PMT and the silent audio with timestamps that continue from segment n-1. */
    fun segment(n: Long, cc: IntArray = IntArray(0x2000)): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(packets(0, psi(patSection()), true, null, cc))
        out.write(packets(PMT_PID, psi(pmtSection()), true, null, cc))
        var frame = 0
        while (frame < FRAMES_PER_SEG) {
            val count = minOf(FRAMES_PER_PES, FRAMES_PER_SEG - frame)
            val pts = (n * FRAMES_PER_SEG + frame) * FRAME_TICKS + 90000
            out.write(packets(AUDIO_PID, pes(pts, adtsFrames(count)), true, pts - 9000, cc))
            frame += count
        }
        return out.toByteArray()
    }

    /** Silent AAC-LC frames, mono 32 kHz, each an ADTS header and a 4-byte raw block (an empty SCE, then END). */
    private fun adtsFrames(count: Int): ByteArray {
        val raw = byteArrayOf(0, 0, 0, 7)
        val len = 7 + raw.size
        val profile = 1; val sfIndex = 5; val channels = 1
        val header = byteArrayOf(0xFF.toByte(), 0xF1.toByte(),
            ((profile shl 6) or (sfIndex shl 2) or (channels shr 2)).toByte(),
            (((channels and 3) shl 6) or ((len shr 11) and 3)).toByte(),
            ((len shr 3) and 0xFF).toByte(), (((len and 7) shl 5) or 0x1F).toByte(), 0xFC.toByte())
        val out = ByteArrayOutputStream()
        repeat(count) { out.write(header); out.write(raw) }
        return out.toByteArray()
    }

    private fun pes(pts: Long, payload: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0, 0, 1, 0xC0.toByte()))
        val len = 3 + 5 + payload.size
        out.write(len shr 8); out.write(len and 0xFF)
        out.write(0x80); out.write(0x80); out.write(5)
        out.write((0x21 or (((pts shr 30) and 7).toInt() shl 1)))
        out.write(((pts shr 22) and 0xFF).toInt())
        out.write(((((pts shr 15) and 0x7F).toInt()) shl 1) or 1)
        out.write(((pts shr 7) and 0xFF).toInt())
        out.write((((pts and 0x7F).toInt()) shl 1) or 1)
        out.write(payload)
        return out.toByteArray()
    }

    private fun psi(section: ByteArray): ByteArray = byteArrayOf(0) + section

    private fun patSection(): ByteArray = section(0, byteArrayOf(0, 1, (0xE0 or (PMT_PID shr 8)).toByte(), (PMT_PID and 0xFF).toByte()))

    private fun pmtSection(): ByteArray = section(2, byteArrayOf(
        (0xE0 or (AUDIO_PID shr 8)).toByte(), (AUDIO_PID and 0xFF).toByte(), 0xF0.toByte(), 0,
        0x0F, (0xE0 or (AUDIO_PID shr 8)).toByte(), (AUDIO_PID and 0xFF).toByte(), 0xF0.toByte(), 0))

    /** A long-form PSI section (table id, id 1, version 0, one section) with its CRC. */
    private fun section(tableId: Int, body: ByteArray): ByteArray {
        val len = 5 + body.size + 4
        val head = byteArrayOf(tableId.toByte(), (0xB0 or (len shr 8)).toByte(), (len and 0xFF).toByte(), 0, 1, 0xC1.toByte(), 0, 0)
        val s = head + body
        val crc = crc32(s)
        return s + byteArrayOf((crc ushr 24).toByte(), (crc ushr 16).toByte(), (crc ushr 8).toByte(), crc.toByte())
    }

    private fun crc32(data: ByteArray): Int {
        var crc = -1
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 24)
            repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
        }
        return crc
    }

    /** Splits a payload into 188-byte packets; the first may carry a PCR, the last is filled by adaptation stuffing (PES) or 0xFF (PSI). */
    private fun packets(pid: Int, payload: ByteArray, start: Boolean, pcr: Long?, cc: IntArray): ByteArray {
        val out = ByteArrayOutputStream()
        val psiTable = pid == 0 || pid == PMT_PID
        var pos = 0
        while (pos < payload.size) {
            val afContent = if (pos == 0 && pcr != null) byteArrayOf(0x50,
                (pcr shr 25).toByte(), (pcr shr 17).toByte(), (pcr shr 9).toByte(), (pcr shr 1).toByte(),
                ((((pcr and 1).toInt()) shl 7) or 0x7E).toByte(), 0) else ByteArray(0)
            val room = 184 - (if (afContent.isNotEmpty()) 1 + afContent.size else 0)
            val chunk = minOf(room, payload.size - pos)
            val stuffing = room - chunk
            val af: ByteArray? = when {
                psiTable || stuffing == 0 -> if (afContent.isEmpty()) null else byteArrayOf(afContent.size.toByte()) + afContent
                afContent.isNotEmpty() -> byteArrayOf((afContent.size + stuffing).toByte()) + afContent + ByteArray(stuffing) { -1 }
                stuffing == 1 -> byteArrayOf(0)
                else -> byteArrayOf((stuffing - 1).toByte(), 0) + ByteArray(stuffing - 2) { -1 }
            }
            out.write(0x47)
            out.write((if (pos == 0 && start) 0x40 else 0) or (pid shr 8))
            out.write(pid and 0xFF)
            out.write((if (af != null) 0x30 else 0x10) or cc[pid])
            cc[pid] = (cc[pid] + 1) and 0xF
            af?.let { out.write(it) }
            out.write(payload, pos, chunk)
            if (psiTable) repeat(stuffing) { out.write(0xFF) }
            pos += chunk
        }
        return out.toByteArray()
    }

    // ---- images

    private val palette = listOf(0x3366CC, 0x2E8B57, 0xD2691E, 0x8A2BE2, 0xB22222, 0x008B8B, 0x556B2F, 0x4682B4)

    /** A plain placeholder: one solid colour chosen from the key, in the size the kind usually has. */
    fun image(kind: String, key: String, width: Int?, format: String = "png"): ByteArray {
        val w = (width ?: defaultWidth(kind)).coerceIn(8, 1920)
        val h = when (kind) {
            "poster" -> w * 3 / 2
            "backdrop", "thumb" -> w * 9 / 16
            else -> w
        }.coerceIn(8, 1920)
        val rgb = if (kind == "logo-white") 0xF0F0F0 else palette[Math.floorMod(key.hashCode(), palette.size)]
        return solid(w, h, rgb, format)
    }

    /** A QR code of [text], black on white, made by ZXing's encoder. */
    fun qr(text: String, size: Int = 300): ByteArray {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val img = BufferedImage(m.width, m.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until m.height) for (x in 0 until m.width) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    fun solid(w: Int, h: Int, rgb: Int, format: String): ByteArray {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(rgb)
        g.fillRect(0, 0, w, h)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, format, it) }.toByteArray()
    }

    /** A sprite of six 160x90 tiles, one per 10 s of the minute, each a shade of the minute's colour. */
    fun thumbnailSprite(minute: Long): ByteArray {
        val img = BufferedImage(160 * 6, 90, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        val baseColor = Color(palette[Math.floorMod(minute, palette.size.toLong()).toInt()])
        for (i in 0 until 6) {
            var c = baseColor
            repeat(i) { c = c.brighter() }
            g.color = c
            g.fillRect(i * 160, 0, 160, 90)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }

    private fun defaultWidth(kind: String) = when (kind) {
        "poster" -> 300
        "backdrop" -> 640
        "logo", "logo-white" -> 128
        else -> 128
    }

    // ---- timed data

    /** Thumbnails every 10 s over [from, to), as sprites per minute next to the timed-data file. */
    fun timedData(from: Long, to: Long): String = buildString {
        append("#START:$from:60\n")
        var t = from - from % 10
        while (t < to) {
            val minute = t / 60
            append("#DATA:$t:${t + 10}:thumbnail\n")
            append("URL=\"$minute.jpg\",X=\"${(t % 60) / 10 * 160}\",Y=\"0\",WIDTH=\"160\",HEIGHT=\"90\",FORMAT=\"jpg\"\n")
            t += 10
        }
    }

    // ---- VAST

    /**
     * One linear ad (an HLS stream of [seconds]) with impression and quartile tracking back to this server; URLs in CDATA, as ad
     * servers write them. [midrolls] (wall-clock seconds from, to, skip offset or null) are ads placed in the broadcast by a
     * Daterange; [preRoll] false leaves the first ad out.
     */
    fun vast(base: String, adId: String, key: String, seconds: Int, skipAfter: Int?,
             midrolls: List<Triple<Long, Long, Int?>> = emptyList(), preRoll: Boolean = true): String {
        val head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST>\n"
        val mid = midrolls.mapIndexed { i, (from, to, skip) -> ad(base, "midroll$i", "$key-mid$i", (to - from).toInt(), skip,
            "<Extensions><Extension type=\"daterange\"><Daterange startDate=\"${java.time.Instant.ofEpochSecond(from)}\" " +
                "endDate=\"${java.time.Instant.ofEpochSecond(to)}\"/></Extension></Extensions>\n") }.joinToString("")
        return head + (if (preRoll) ad(base, adId, key, seconds, skipAfter, "") else "") + mid + "</VAST>\n"
    }

    private fun ad(base: String, adId: String, key: String, seconds: Int, skipAfter: Int?, extensions: String): String {
        val track = { event: String -> "<![CDATA[${base}vast/track?ad=$key&event=$event]]>" }
        val hh = seconds / 3600; val mm = seconds / 60 % 60; val ss = seconds % 60
        return buildString {
            append("<Ad id=\"$adId\"><InLine>\n<AdSystem>stubserver</AdSystem>\n<AdTitle>Stand-in ad $key</AdTitle>\n")
            append("<Impression>${track("impression")}</Impression>\n<Creatives><Creative id=\"$key\">\n")
            append(if (skipAfter != null) "<Linear skipoffset=\"00:00:%02d\">\n".format(skipAfter) else "<Linear>\n")
            append("<Duration>%02d:%02d:%02d</Duration>\n".format(hh, mm, ss))
            append("<TrackingEvents>\n")
            for (e in listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip")) {
                append("<Tracking event=\"$e\">${track(e)}</Tracking>\n")
            }
            append("</TrackingEvents>\n<MediaFiles>\n")
            append("<MediaFile id=\"$key-hls\" delivery=\"streaming\" type=\"application/x-mpegURL\" width=\"1280\" height=\"720\" bitrate=\"64\">")
            append("<![CDATA[${base}stream/ad/$key.m3u8?seconds=$seconds]]></MediaFile>\n</MediaFiles>\n")
            append("<VideoClicks><ClickThrough><![CDATA[${base}vast/click?ad=$key]]></ClickThrough></VideoClicks>\n")
            append("</Linear>\n</Creative></Creatives>\n$extensions</InLine></Ad>\n")
        }
    }
}
