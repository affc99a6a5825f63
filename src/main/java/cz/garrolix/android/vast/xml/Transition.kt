/*
 * Holds a transition's placement and duration attributes as raw strings, plus its optional
 * MediaFile child element.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class Transition(
    @Attribute(name = "placement") val placement: String?,
    @Attribute(name = "duration") val duration: String?,

    @Element(name = "MediaFile") val mediaFile: XmlMediaFile?
)
