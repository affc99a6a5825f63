package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * skippable overrides the skippability given by the Linear skipoffset. skipAllAfterSkipButton ends
 * the client-ad sequence when the user skips in front of this ad. ignoreMode ("live" or "nonLive")
 * names the playables for which a pre-roll is skipped.
 */
@Xml
data class XmlSkipControl(
    @Attribute(name = "skippable") val skippable: Boolean?,
    @Attribute(name = "skipAllAfterSkipButton") val skipAllAfterSkipButton: Boolean?,
    @Attribute(name = "ignoreMode") val ignoreMode: String?
)
