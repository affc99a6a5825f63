/*
 * Maps a Creative element to its id attribute and optional Linear child.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlCreative(
    @Attribute val id: String?,

    @Element(name = "Linear") val linear: XmlLinear?
)
