/*
 * Loads channel playlists from the Api for the main device or a Chromecast receiver, with
 * capabilities chosen per target and a logo size derived from the stream quality. Each playlist is
 * cached through the base repository under a per-target key, with locked channels dropped unless
 * they may be shown. Sort and favourite updates are sent uncached, and each first clears the
 * cached playlists and the channel positions.
 */
package cz.garrolix.android.repository.channel

import cz.garrolix.android.entities.extensions.isAllowed
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.profile.ProfileInfo
import cz.garrolix.androidapi.Api
import cz.garrolix.androidapi.model.Capabilities
import dagger.Reusable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

@Reusable
class IpChannelRepository @Inject constructor(
	private val baseRepository: BaseRepository,
	private val api: Api,
	private val channelPositions: ChannelPositions,
	@Named("streamQuality") private val streamQuality: Int,
	@Named("mainDeviceCapabilities") private val mainDeviceCapabilities: Provider<Capabilities>,
	@Named("chromecastCapabilities") private val chromecastCapabilities: Provider<Capabilities>,
	@Named("showLockedChannels") private val showLockedChannels: Provider<Boolean>,
	@Named("channelLimit") private val channelLimit: Int,
	private val profileInfo: ProfileInfo
) : ChannelRepositoryCore {


	companion object {
		private const val KEY_PLAYLIST_PREFIX = "playlist"

		private const val LOGO_SIZE_LOW = 96
		private const val LOGO_SIZE_MEDIUM = 256
		private const val LOGO_SIZE_HIGH = 512
	}

	/**
	 * The ranges share 40 and when takes the first match, so 40 gives 96, 41 to 60 gives 256, and
	 * anything else, including negatives, gives 512.
	 */
	private fun detectLogoSize(): Int = when (streamQuality) {
		in 0..40 -> LOGO_SIZE_LOW
		in 40..60 -> LOGO_SIZE_MEDIUM
		else -> LOGO_SIZE_HIGH
	}

	/**
	 * A negative channelLimit disables the cap, 0 yields an empty list, and a cap above the size
	 * keeps every channel.
	 */
	private fun limit(channels: List<Channel>): List<Channel> {
		if (channelLimit >= 0) {
			return channels.take(channelLimit)
		}
		return channels
	}

	private fun getPlaylist(isChromecast: Boolean = false): Single<List<Channel>> {
		val capabilities: Provider<Capabilities> = if (isChromecast) {
			chromecastCapabilities
		}
		else {
			mainDeviceCapabilities
		}

		val playlistObservable = api.getPlaylist(streamQuality, "m3u8", "m3u8", detectLogoSize(), true,
			capabilities.get().capabilities, null, "widevine", isChromecast, true)

		// The key ends in chromecast:true or chromecast:false, so each target gets its own entry
		// and clearCache's playlist* pattern matches both.
		return baseRepository.cachedSingle("$KEY_PLAYLIST_PREFIX|chromecast:$isChromecast",
			playlistObservable.map {
				it.channels.filter { showLockedChannels.get() || it.isAllowed() }
			}
		)
	}

	fun getPlaylists(): Single<DevicePlaylistData> {
		// The zip fails if either request fails, and these lists are not capped by limit.
		return Single.zip(getPlaylist(), getPlaylist(true),
			BiFunction { mainDeviceChannelsData: List<Channel>, chromecastChannelsData: List<Channel> ->
				DevicePlaylistData(mainDeviceChannelsData, chromecastChannelsData)
			})
	}

	override fun getChannels(): Single<List<Channel>> = getPlaylist().map { limit(it) }

	override fun sendChannelSort(channels: List<Channel>, channelType: Channel.ChannelType): Completable {
		clearCache()
		// The return inside run leaves the method, so the elvis branch runs only when no profile
		// is active, after the cache has already been cleared.
		profileInfo.activeProfile?.run {
			return baseRepository.uncachedCompletable(api.sendChannelSort(channels, channelType, id))
		}?: return Completable.error(Exception("Unknown active profile"))
	}

	override fun pickFavoriteChannels(channels: List<Channel>, profileId: Long): Completable {
		clearCache()
		return baseRepository.uncachedCompletable(api.pickFavoriteChannels(channels, profileId))
	}

	override fun clearCache() {
		channelPositions.invalidate()
		baseRepository.clearKeys("$KEY_PLAYLIST_PREFIX*")
	}
}
