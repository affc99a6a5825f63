/*
 * Gathers the Tracking child elements into a list of XmlTracking entries.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlTrackingEvents(
    @Element(name = "Tracking") val trackings: List<XmlTracking>?
)
