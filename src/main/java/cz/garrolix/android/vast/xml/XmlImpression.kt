package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

/**
 * One Impression element; its text content is the tracking URL.
 */
@Xml
data class XmlImpression(
    @Attribute val id: String?,
    @TextContent val url: String?
)
