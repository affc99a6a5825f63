/*
 * Models one media file: its descriptive attributes, plus the URL taken from the element's text.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

/**
 * bitrate, width and height are typed Int and length is typed Double. The other attributes stay
 * strings.
 */
@Xml
data class XmlMediaFile(
        @Attribute val id: String?,
        @Attribute val delivery: String?,
        @Attribute val bitrate: Int?,
        @Attribute val width: Int?,
        @Attribute val height: Int?,
        @Attribute val length: Double?,
        @Attribute val type: String?,
        @TextContent val url: String?
)
