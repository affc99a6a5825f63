/*
 * Holds the icons read from Icon children, or null if none.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlIcons(
    @Element(name = "Icon") val icons: List<XmlIcon>?
)
