/*
 * Lists the languages the current track mapping offers for one track type. It finds the first
 * player renderer of that type and adds a locale for each group that the renderer handles and that
 * has a language. The order and filtering line up with how ExoVideoControllerTrackSelector counts
 * subtitle indexes.
 */
package cz.garrolix.android.common.media.exoplayer

import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import java.util.Locale

class ExoVideoControllerTrackInfo (
    private val simpleExoPlayer: SimpleExoPlayer,
    private val defaultTrackSelector: DefaultTrackSelector,
){

    fun getLocales(trackType: TrackType) : List<Locale> {
        // A missing mapping, no renderer of the type, or no groups each give an empty list.
        val mappedTrackInfo = defaultTrackSelector.currentMappedTrackInfo ?: return emptyList()
        val rendererIndex = getRendererIndex(trackType) ?: return emptyList()
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex) ?: return emptyList()

        return arrayListOf<Locale>().apply {
            for (groupIndex in 0 until trackGroups.length) {
                // Only the first format of each group is checked and read. For example, groups
                // [cs, unsupported, no language, en] give [cs, en].
                if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, 0) == RendererCapabilities.FORMAT_HANDLED) {
                    val group = trackGroups.get(groupIndex)
                    val trackFormat = group.getFormat(0)
                    val lang = trackFormat.language
                    val locale = if (lang != null) Locale(lang) else null
                    locale?.let { add(locale) }
                }
            }
        }
    }

    private fun getRendererIndex(trackType: TrackType): Int? {
        val rendererTypes = arrayListOf<Int>()
        for(i in 0 until simpleExoPlayer.rendererCount) {
            rendererTypes.add(simpleExoPlayer.getRendererType(i))
        }

        val rendererIndex = rendererTypes.indexOfFirst { it == trackType.type }
        return if (rendererIndex == -1) null else rendererIndex
    }
}
