/*
 * Maps one Tracking element with the tikxml annotations: the required event attribute, the
 * optional offset attribute and the element's text.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlTracking(
    @Attribute(name = "event") val event: String,
    @Attribute(name = "offset") val offset: String?,
    @TextContent val eventUrl: String?
)
