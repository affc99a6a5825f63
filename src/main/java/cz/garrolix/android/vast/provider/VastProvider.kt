package cz.garrolix.android.vast.provider

import cz.garrolix.android.vast.TransitionJingle
import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.VastClientAd

/**
 * Source of VAST data for VastManager.
 */
interface VastProvider {

    /**
     * Ad schedule of an event from its VAST URL, null when it can't be loaded or read.
     */
    suspend fun getAds(xmlUrl: String): List<VastAd>?

    /**
     * Client ads that replace the main ad, empty when it has none. Throws when they can't be
     * loaded.
     */
    suspend fun getClientAds(mainAd: VastAd): List<VastClientAd>

    suspend fun getTransitionJingle(mainAd: VastAd): TransitionJingle

    /**
     * Sends tracking URLs one by one; a failed URL doesn't stop the others.
     */
    suspend fun sendImpressionUrls(urlList: List<String>)
}
