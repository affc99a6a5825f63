/*
 * Checks that VastXmlParser reads an Ad that has only a daterange extension and no creatives, next
 * to an Ad with a linear creative, and gives each a duration. The order of the Ads in the XML is
 * kept in the result.
 */
package cz.garrolix.android.vast.xml

import android.app.Application
import cz.garrolix.android.common.time.DateTimeParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastXmlParserTest {

    @Test
    fun aBreakWithoutCreativesIsReadBesideTheOtherAds() {
        // A break placed in the broadcast by its Daterange alone (its ad is in the stream), then one with its creative.
        val xml = """<?xml version="1.0" encoding="UTF-8"?>
            <VAST><Ad id="break0"><InLine><AdSystem>s</AdSystem><Extensions><Extension type="daterange">
            <Daterange startDate="2026-12-19T10:00:00Z" endDate="2026-12-19T10:00:20Z"/></Extension></Extensions></InLine></Ad>
            <Ad id="break1"><InLine><AdSystem>s</AdSystem><Creatives><Creative id="c"><Linear><Duration>00:00:10</Duration></Linear>
            </Creative></Creatives><Extensions><Extension type="daterange"><Daterange startDate="2026-12-19T10:10:00Z"
            endDate="2026-12-19T10:10:10Z"/></Extension></Extensions></InLine></Ad></VAST>"""
        // break0 has no Duration, so its 20 s can only come from its Daterange (10:00:00 to
        // 10:00:20). For break1, the Linear Duration and the Daterange span are both 10 s.
        val ads = VastXmlParser(DateTimeParser(), 0).parseAds(xml)
        assertEquals(listOf("break0" to 20_000L, "break1" to 10_000L), ads.map { it.id to it.duration.millis })
    }
}
