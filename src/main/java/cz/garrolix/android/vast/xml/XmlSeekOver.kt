package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * Seeking over the ad: whether it is allowed, until when, where a skip lands (skipTo), whether it
 * skips by itself and up to when it plays (playTo). The times are dates.
 */
@Xml
data class XmlSeekOver(
    @Attribute(name = "allowed") val allowed: Boolean?,
    @Attribute(name = "expires") val expires: String?,
    @Attribute(name = "skipTo") val skipTo: String?,
    @Attribute(name = "autoSkip") val autoSkip: Boolean?,
    @Attribute(name = "playTo") val playTo: String?
)
