/*
 * Applies a track choice for one track type to the track selector. It finds the first renderer of
 * that type, then either overrides its selection with one track group or disables it. For
 * subtitles, the caller's index counts only handled groups with a language, in the order
 * ExoVideoControllerTrackInfo lists locales, and is mapped back to the real group index.
 */
package cz.garrolix.android.common.media.exoplayer

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride

class ExoVideoControllerTrackSelector(
    private val defaultTrackSelector: DefaultTrackSelector,
){

    /**
     * A negative trackIndex turns the renderer off; nothing happens until the selector has mapped
     * tracks.
     */
    fun selectTrack(player: SimpleExoPlayer, trackType: TrackType, trackIndex: Int) {
        val mappedTrackInfo = defaultTrackSelector.currentMappedTrackInfo ?: return

        //check for all renderers with passed type (audio, subtitles)
        var rendererIndex = C.INDEX_UNSET
        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (player.getRendererType(i) == trackType.type) {
                rendererIndex = i
                break
            }
        }

        // With no renderer of the type, nothing is changed.
        if (rendererIndex == C.INDEX_UNSET)
            return

        var trackGroupIndex = trackIndex
        if (trackIndex > -1) {
            //correct track group - there are positions without any available format ("no translation")
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            // For other track types, trackIndex is used directly as the group index.
            if (trackType == TrackType.SUBTITLE) {
                var languageCounter = 0
                for (groupIndex in 0 until trackGroups.length) {
                    if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, 0) == RendererCapabilities.FORMAT_HANDLED) {
                        val group = trackGroups.get(groupIndex)
                        val trackFormat = group.getFormat(0)
                        if (trackFormat.language == null) continue
                        // For example, with groups [cs, unsupported, no language, en], trackIndex
                        // 1 skips cs, reaches count 1 at en and picks group 3. If no group
                        // matches, the raw trackIndex stays.
                        if (languageCounter != trackIndex) {
                            languageCounter++
                            continue
                        }
                        trackGroupIndex = groupIndex
                        break
                    }
                }
            }

            // The first track within the chosen group is always the one selected.
            val selectionOverride = SelectionOverride(
                trackGroupIndex,
                0
            )

            // Re-enabling the renderer lets a choice made after an earlier disable take effect.
            defaultTrackSelector.setParameters(defaultTrackSelector
                .buildUponParameters()
                .setSelectionOverride(rendererIndex, trackGroups, selectionOverride)
                .setRendererDisabled(rendererIndex, false)
                .build()
            )

        } else {
            defaultTrackSelector.setParameters(defaultTrackSelector
                .buildUponParameters()
                .setRendererDisabled(rendererIndex, true)
                .build())
        }
    }
}
