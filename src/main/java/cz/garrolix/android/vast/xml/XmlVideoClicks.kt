/*
 * Reads the ClickThrough child's text as a string and collects each ClickTracking child element
 * into a list of entries.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlVideoClicks(
    @PropertyElement(name = "ClickThrough") val clickThrough: String?,
    @Element(name = "ClickTracking") val clickTrackings: List<XmlClickTracking>?
)
