package cz.garrolix.android.vast.provider

import cz.garrolix.android.vast.TransitionJingle
import cz.garrolix.android.vast.eventhandler.VastEventHandler
import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.VastClientAd
import cz.garrolix.android.vast.model.VastMode

import javax.inject.Inject
import javax.inject.Named

import org.joda.time.DateTime
import org.joda.time.Duration

import timber.log.Timber

/**
 * Ads from the custom ad definition (a debug preference) instead of the server. Each character of
 * the definition is a slot of [SLOT_MS] from the start of the current minute: a run of 'S' is one
 * skippable ad, a run of 'N' one non-skippable ad, any other character is content. So "CCSSN"
 * gives a skippable ad from 0:30 to 1:00 and a non-skippable one from 1:00 to 1:15.
 */
class VastProviderFakeImpl @Inject constructor(
    @Named("prefCustomAdDefinition") private val customAdDefinition: String?,
    private val blockUtil: BlockUtil,
    private val vastEventHandler: VastEventHandler
) : VastProvider {

    override suspend fun getAds(xmlUrl: String): List<VastAd>? {
        val definition = customAdDefinition?.takeIf { it.isNotBlank() } ?: return emptyList()
        val origin = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0)

        return blockUtil.getBlocksFromPositionDefinition(definition)
            .filter { it.blockType == SKIPPABLE || it.blockType == NON_SKIPPABLE }
            .map { block ->
                val skippable = block.blockType == SKIPPABLE
                val startTime = origin.plus(block.blockStart * SLOT_MS)
                val duration = Duration(block.blockLength * SLOT_MS)
                VastAd(
                    id = "fake${block.blockStart}",
                    startTime = startTime,
                    endTime = startTime.plus(duration),
                    duration = duration,
                    skipOffset = if (skippable) Duration(SKIP_OFFSET_MS) else null,
                    canBeSkipped = skippable,
                    seekOver = null,
                    events = emptyList(),
                    eventsWrapper = null,
                    icons = emptyList(),
                    videoClicks = null,
                    vastAdTagUri = null,
                    transition = null,
                    vastMode = VastMode.PRIMA,
                    ignoreMode = null
                )
            }
            .also { Timber.d("#VAST fake ads from \"$definition\": ${it.size}") }
    }

    override suspend fun getClientAds(mainAd: VastAd): List<VastClientAd> = emptyList()

    override suspend fun getTransitionJingle(mainAd: VastAd): TransitionJingle = TransitionJingle.Empty

    override suspend fun sendImpressionUrls(urlList: List<String>) {
        urlList.forEach { vastEventHandler.sendEvent(it) }
    }

    companion object {
        private const val SKIPPABLE = 'S'
        private const val NON_SKIPPABLE = 'N'
        private const val SLOT_MS = 15_000L
        private const val SKIP_OFFSET_MS = 5_000L
    }
}
