package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * An overlay icon of a linear ad. xPosition/yPosition are "left"/"right", "top"/"bottom" or pixels;
 * offset and duration are VAST times (HH:MM:SS.mmm) relative to the ad start. StaticResource holds
 * the image URL.
 */
@Xml
data class XmlIcon(
    @Attribute(name = "program") val program: String?,
    @Attribute(name = "width") val width: Int?,
    @Attribute(name = "height") val height: Int?,
    @Attribute(name = "xPosition") val xPosition: String?,
    @Attribute(name = "yPosition") val yPosition: String?,
    @Attribute(name = "offset") val offset: String?,
    @Attribute(name = "duration") val duration: String?,
    @PropertyElement(name = "StaticResource") val staticResource: String?,
    @Element(name = "IconClicks") val iconClicks: XmlIconClicks?
)
