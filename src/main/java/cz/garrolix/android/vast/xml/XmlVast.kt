/*
 * Root VAST element, visible only inside its module, listing its Ad children.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "VAST")
internal data class XmlVast(
    @Element(name = "Ad") val ads: List<XmlAd>?
)
