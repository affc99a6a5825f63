/*
 * Maps an Ad element to its id attribute and its optional InLine and Wrapper child elements, each
 * nullable.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class XmlAd(
    @Attribute val id: String?,

    @Element(name = "InLine") val inLine: XmlInLine?,

    @Element(name = "Wrapper") val wrapper: XmlWrapper?
)
