/*
 * Loads an event's ad schedule and a main ad's client ads as VAST XML through VastNetworkManager,
 * and maps them with VastXmlParser. It builds the transition jingle from the ad's own data and
 * sends tracking URLs through VastEventHandler. getAds turns any load or parse failure into null.
 * getClientAds lets a failure of the first URL propagate. Every catch rethrows
 * CancellationException first, so coroutine cancellation still stops the work instead of being
 * logged as a failure.
 */
package cz.garrolix.android.vast.provider

import cz.garrolix.android.vast.TransitionJingle
import cz.garrolix.android.vast.eventhandler.VastEventHandler
import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.VastClientAd
import cz.garrolix.android.vast.model.VastEvent
import cz.garrolix.android.vast.model.XmlAdWithTrackingEvents
import cz.garrolix.android.vast.network.VastNetworkManager
import cz.garrolix.android.vast.xml.VastXmlParser

import javax.inject.Inject

import kotlinx.coroutines.CancellationException

import timber.log.Timber

/**
 * Loads VAST XML over HTTP (the URL comes with the stream) and sends tracking URLs through the
 * event handler.
 */
class VastProviderImpl @Inject internal constructor(
    private val vastNetworkManager: VastNetworkManager,
    private val vastXmlParser: VastXmlParser,
    private val vastEventHandler: VastEventHandler
) : VastProvider {

    override suspend fun getAds(xmlUrl: String): List<VastAd>? =
        try {
            val xml = vastNetworkManager.downloadXml(xmlUrl).responseBody
            vastXmlParser.parseAds(xml).also { Timber.d("#VAST ${it.size} ads loaded from $xmlUrl") }
        } catch (e: CancellationException) {
            // Caught before the generic Exception branch so that a cancelled load is not turned
            // into an empty schedule.
            throw e
        } catch (e: Exception) {
            // A schedule that can't be downloaded or read leaves the event without ads.
            Timber.e(e, "#VAST cannot load ads from $xmlUrl")
            null
        }

    override suspend fun getClientAds(mainAd: VastAd): List<VastClientAd> {
        val adTagUri = mainAd.vastAdTagUri ?: return emptyList()
        // Resolution starts with no wrapper events at depth 0, and the parser keeps the document
        // order of the resolved InLine ads.
        return vastXmlParser.parseClientAds(resolveAds(adTagUri, emptyList(), 0))
    }

    /**
     * Follows Wrapper ads to their InLine ads, carrying the wrappers' tracking events along. A
     * wrapper that fails or goes deeper than [MAX_WRAPPER_DEPTH] is left out; a failure of [url]
     * itself throws.
     */
    private suspend fun resolveAds(url: String, wrapperEvents: List<VastEvent>, depth: Int): List<XmlAdWithTrackingEvents> {
        val xml = vastNetworkManager.downloadXml(url).responseBody
        // Each Ad of the document gives zero or more resolved ads, and flatMap joins them in
        // order.
        return vastXmlParser.parseXmlAds(xml).flatMap { xmlAd ->
            val wrapperUrl = xmlAd.wrapper?.vastAdTagURI?.trim()
            when {
                // An Ad that has an InLine element is taken as it is, even when it also has a
                // Wrapper, together with the events of all wrappers above it.
                xmlAd.inLine != null -> listOf(XmlAdWithTrackingEvents(xmlAd, wrapperEvents))
                wrapperUrl.isNullOrEmpty() -> emptyList()
                // The first URL is depth 0, so a chain is followed through at most five more
                // downloads, and a wrapper found in the document at depth 5 is dropped.
                depth >= MAX_WRAPPER_DEPTH -> {
                    Timber.w("#VAST wrapper chain too deep at $wrapperUrl")
                    emptyList()
                }
                else -> try {
                    // This wrapper's events are appended after those of the outer wrappers, so
                    // each InLine ad carries the events of its whole chain, outermost first.
                    resolveAds(wrapperUrl, wrapperEvents + vastXmlParser.getWrapperEvents(xmlAd), depth + 1)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e, "#VAST cannot resolve wrapper $wrapperUrl")
                    // Only this branch is lost; sibling ads in the same document still resolve.
                    emptyList()
                }
            }
        }
    }

    override suspend fun getTransitionJingle(mainAd: VastAd): TransitionJingle {
        val transition = mainAd.transition ?: return TransitionJingle.Empty
        // The jingle needs no network call: it is never skippable, carries no tracking events, and
        // takes its duration from the VastTransition.
        return TransitionJingle.Ready(
            VastClientAd(
                id = TRANSITION_JINGLE_ID,
                mediaUrl = transition.url,
                durationMs = transition.duration,
                skippableAfterMs = null,
                skipAllAfterSkipButton = false,
                events = emptyList()
            )
        )
    }

    override suspend fun sendImpressionUrls(urlList: List<String>) {
        // URLs are sent in order, one at a time; a failure is only logged, so later URLs are still
        // tried.
        urlList.forEach { url ->
            try {
                vastEventHandler.sendEvent(url)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "#VAST tracking event failed: $url")
            }
        }
    }

    companion object {
        private const val MAX_WRAPPER_DEPTH = 5

        private const val TRANSITION_JINGLE_ID = "transition"
    }
}
