/*
 * Holds an icon's click-through text and tracking entries; each is null when the element lacks it.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlIconClicks(
    @PropertyElement(name = "IconClickThrough") val iconClickThrough: String?,
    @Element(name = "IconClickTracking") val iconClickTrackings: List<XmlClickTracking>?
)
