package cz.garrolix.android.vast.provider

import cz.garrolix.android.vast.model.VastAd
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

class BlockUtil @Inject constructor() {

    /**
     * Calculates blocks from a single position definition character sequence.
     *
     * There has to be at least one character in the input string. If there is only
     * one character then it represents a final valid block. Otherwise the input string is scanned
     * for consecutive same characters and a [BlockInfo] is created for each block of same characters.
     *
     * For example:
     *
     *      "ABBAAC"
     *
     * would produce the following [List] of [BlockInfo]:
     *
     * ```
     *      [
     *          BlockInfo(blockType='A',blockLength=1,blockStart=0),
     *          BlockInfo(blockType='B',blockLength=2,blockStart=1),
     *          BlockInfo(blockType='A',blockLength=2,blockStart=3),
     *          BlockInfo(blockType='C',blockLength=1,blockStart=5)
     *      ]
     * ```
     *
     * @return [List] of [BlockInfo].
     * @throws IllegalArgumentException if the position definition is empty or blank.
     */
    fun getBlocksFromPositionDefinition(positions: String): List<BlockInfo> {
        // Rejects whitespace-only input such as "  " as well as the empty string.
        if (positions.isBlank()) throw IllegalArgumentException("Position definition cannot be empty or blank: \"$positions\"")
        if (positions.length == 1) return listOf(BlockInfo(positions[0], 1, 0))

        val result = mutableListOf<BlockInfo>()
        var blockType = positions[0]
        var blockStart = 0

        // The last character has to close the run still open, since no later change of character
        // will close it.
        positions.forEachIndexed { index, charAt ->
            if (index == positions.length - 1) {
                // For "AAB", index 2 adds ('A',2,0) and then ('B',1,2).
                if (charAt != blockType) {
                    result.add(BlockInfo(blockType, index - blockStart, blockStart))
                    result.add(BlockInfo(charAt, 1, index))
                } else {
                    result.add(BlockInfo(charAt, index - blockStart + 1, blockStart))
                }
            } else {
                // A change of character ends the previous run just before this index. For "ABB",
                // index 1 adds ('A',1,0).
                if (charAt != blockType) {
                    result.add(BlockInfo(blockType, index - blockStart, blockStart))
                    blockType = charAt
                    blockStart = index
                }
            }
        }

        return result
    }

    /**
     * Takes ordered [VastAd]s and calculates ad blocks based on
     * their times assuming no ad skippability needs to be taken into account.
     *
     * @param sortedAds Map of start time to [VastAd].
     * @return list of [AdBlockTimes]
     */
    fun groupSortedAdsIntoBlocks(
        sortedAds: Map<DateTime, VastAd>
    ): List<AdBlockTimes> = groupSortedAdListIntoBlocks(sortedAds.values.toList())

    /**
     * Takes an ordered list of [VastAd] and calculates ad blocks based on their times.
     * A new block is created every time the [ads][VastAd] start time is later than
     * the previous [VastAd] end time. Alternatively when `bySkippability` is set to true
     * also when the skippability changes within the ad list.
     *
     * @param sortedAds List of [VastAd].
     * @param bySkippability marks whether to take skippability information into account when creating blocks
     * @return list of [AdBlockTimes]
     */
    fun groupSortedAdListIntoBlocks(sortedAds: List<VastAd>, bySkippability: Boolean = false): List<AdBlockTimes> {
        Timber.d("#VAST groupSortedAdsIntoBlocks")
        if (sortedAds.isEmpty()) return emptyList()
        val sortedAdsList = sortedAds.toList()

        var firstAd = sortedAdsList.first()

        if (sortedAds.size == 1) {
            // If there's only one it means there is always needs to be one block in the result
            return listOf(createAdBlockTimes(firstAd, firstAd.startTime))
        }

        val result = mutableListOf<AdBlockTimes>()
        var adBlockStart = firstAd.startTime
        var previousAdEndTime = firstAd.endTime

        // Ads stay in one block while each ends at or after the next one's start. A block's id,
        // end, skippability and tag URI come from the ad that closes it.
        sortedAdsList.forEachIndexed { index, vastAd ->
            if (index == sortedAdsList.size - 1) {
                // the last ad has its own block if it is not encased in previous ad
                if (previousAdEndTime < vastAd.startTime) result.add(createAdBlockTimes(vastAd, vastAd.startTime))
                // otherwise close the current block with the last ad
                else result.add(createAdBlockTimes(vastAd, adBlockStart))
            } else {
                val nextAd = sortedAdsList[index + 1]
                // && binds tighter than ||, so a change in skippability only splits blocks when
                // bySkippability is true.
                if (vastAd.endTime < nextAd.startTime || bySkippability && vastAd.canBeSkipped != nextAd.canBeSkipped) {
                    // new block found
                    result.add(createAdBlockTimes(vastAd, adBlockStart))
                    // The next block starts where the next ad starts, not where this one ended.
                    adBlockStart = nextAd.startTime
                }
                // When the loop reaches the last ad, this holds the end of the ad before it.
                previousAdEndTime = vastAd.endTime
            }
        }
        return result
    }

    private fun createAdBlockTimes(ad: VastAd, startTime: DateTime): AdBlockTimes =
        AdBlockTimes(ad.id, startTime, ad.endTime, ad.canBeSkipped, ad.vastAdTagUri)

}
