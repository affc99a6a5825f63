/*
 * Models a linear ad: a skipoffset attribute, a Duration text element and four optional child
 * groups.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/**
 * Each field is nullable, so any of them may be absent. skipOffset and duration are kept as raw
 * strings.
 */
@Xml
data class XmlLinear(
        @Attribute(name = "skipoffset") val skipOffset: String?,
        @PropertyElement(name = "Duration") val duration: String?,
        @Element(name = "Icons") val icons: XmlIcons?,
        @Element(name = "TrackingEvents") val trackingEvents: XmlTrackingEvents?,
        @Element(name = "MediaFiles") val mediaFiles: XmlMediaFiles?,
        @Element(name = "VideoClicks") val videoClicks: XmlVideoClicks?
)
