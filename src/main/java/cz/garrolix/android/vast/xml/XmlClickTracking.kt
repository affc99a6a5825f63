package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

/**
 * A ClickTracking (or IconClickTracking) element; its text content is the tracking URL.
 */
@Xml
data class XmlClickTracking(
    @Attribute val id: String?,
    @TextContent val url: String?
)
