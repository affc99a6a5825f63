/*
 * Drives the main screen's startup work and its requests to start playback. load() fetches stream
 * qualities and makes sure server time is synchronized before it runs init(). init() sets
 * error-reporting parameters, reloads translations when none are present, applies the initial PIN
 * lock, and starts the recurring jobs. Playback methods turn a channel number, channel id or event
 * id into a playable and post a PlayerScreen on screenManagerBus. The remaining methods report an
 * updater version and decide whether a one-time unsupported-device dialog should be shown, using a
 * stored flag.
 */
package cz.garrolix.androidtv.main

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.os.Build

import androidx.lifecycle.viewModelScope

import cz.garrolix.android.common.extensions.awaitIoIgnoreErrors
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.time.TimeUtil
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.HomeScreenRepository
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.android.repository.SettingsRepository
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.repository.service.PinLockManager
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.account.util.SystemProperties
import cz.garrolix.androidtv.app.FireTvChecker
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.util.PlayableLoader
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.setSentryParams
import cz.garrolix.androidtv.util.UserServiceUtil

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.sentry.Sentry
import io.sentry.SentryEvent

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.floor
import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

@HiltViewModel
class MainActivityViewModel @Inject constructor(@ApplicationContext private val context: Context,
                                                private val channelsRepository: ChannelRepository,
                                                private val pinLockManager: PinLockManager,
                                                private val timeUtil: TimeUtil,
                                                private val timeInfo: TimeInfo,
                                                private val settingsRepository: SettingsRepository,
                                                internal val miscRepository: MiscRepository,
                                                private val homeScreenRepository: HomeScreenRepository,
                                                private val epgRepository: EpgRepository,
                                                private val playableLoader: PlayableLoader,
                                                private val playableFactory: PlayableFactory,
                                                internal val screenManagerBus: ScreenManagerBus,
                                                internal val preferenceUtil2: PreferenceUtil2,
                                                private val fireTvChecker: FireTvChecker,
                                                private val stringProvider: StringProvider,
                                                private val appUpdateCheckUtil: AppUpdateCheckUtil,
                                                private val userServiceUtil: UserServiceUtil) : BaseViewModel() {

	// Fired when translation sync fails; refreshScreenEvent below fires only after translations
	// have loaded successfully.
	val emptyTranslationsEvent = SingleLiveEvent.Empty()
	val refreshScreenEvent = SingleLiveEvent.Empty()

	// getStreamQualities starts right away, while init() waits until the time check has finished
	// or failed.
	fun load() {
		getStreamQualities()
		synchronizeTimeIfNeeded()
	}

	private fun init() {
		setSentryParams(preferenceUtil2)
		checkTranslations()
		parentalPinLock()
		scheduleDatabasePurge()
		scheduleDataUpdate()
		scheduleLiveEpgSegmentsUpdate()
		subscribeSingle(homeScreenRepository.getRecommendations())
	}

	private fun checkTranslations() {
		if (stringProvider.isEmpty) {
			viewModelScope.launch {
				try {
					// The config comes back wrapped, so getOrNull() may give null, and that null
					// is passed on to both checkLanguageSupport and appUpdateCheckUtil. Any
					// throwable from any step lands in onTranslationsSyncError.
					val config = withContext(Dispatchers.IO) { miscRepository.getAppConfig().await() }
					// The language is written before loadTranslations runs, because that call
					// reads preferenceUtil2.personigoLangCode at that point.
					preferenceUtil2.language = miscRepository.checkLanguageSupport(preferenceUtil2.language, config.getOrNull())
					withContext(Dispatchers.IO) { miscRepository.loadTranslations("gomax", preferenceUtil2.personigoLangCode).await() }
					appUpdateCheckUtil.appConfig = config.getOrNull()
					appUpdateCheckUtil.updateLastCheckDateTime()
					refreshScreenEvent.call()
				} catch (e: Throwable) {
					onTranslationsSyncError()
				}
			}
		}
	}

	private fun onTranslationsSyncError() {
		Sentry.captureEvent(SentryEvent(IllegalStateException("Personigo in invalid state.")))
		emptyTranslationsEvent.call()
	}

	// Both the success and the error branch call init(), so startup goes on even when the server
	// time cannot be fetched. In that case timeUtil is left unsynchronized.
	private fun synchronizeTimeIfNeeded() {
		if (timeUtil.isTimeSynchronized) {
			init()
		} else {
			subscribeSingle(miscRepository.getTime(),
					{ time ->
						timeUtil.synchronizeTime(time.time, time.dateTimeZone)
						init()
					},
					onError = { init() })
		}
	}

	private fun getStreamQualities() {
		subscribeSingle(settingsRepository.getStreamQualities())
	}

	private fun parentalPinLock() {
		pinLockManager.initialPinLock()
	}

	private fun scheduleDatabasePurge() {
		// first run shortly after midnight, spread randomly over two hours
		val delay = max(0L, timeInfo.now
			.withTimeAtStartOfDay()
			.plusDays(1)
			.plusSeconds(5)
			.plusSeconds(floor(Math.random() * 60 * 60 * 2).toInt())
			.millis - timeInfo.now.millis)

		val repeatInterval = TimeUnit.DAYS.toMillis(1)
		// Each daily run purges first and then refreshes the live segments, chained with andThen.
		scheduleCompletable({ epgRepository.purgeDatabaseIfNeeded().andThen(epgRepository.updateLiveSegments()) },
			delay, repeatInterval)
	}

	// The first delay equals the interval, so the first refresh comes one hour after init(), which
	// has already fetched recommendations once. fromAction delays the clearing until subscription,
	// so it always runs just before the new fetch.
	private fun scheduleDataUpdate() {
		val repeatInterval = TimeUnit.HOURS.toMillis(1)
		scheduleSingle({
			Completable.fromAction { homeScreenRepository.clearRecommendations() }
					.andThen(homeScreenRepository.getRecommendations())
		}, repeatInterval, repeatInterval)
	}

	private fun scheduleLiveEpgSegmentsUpdate() {
		// A 1 ms delay makes the first segment update run almost at once; it then repeats hourly.
		val delay = 1L
		val repeatInterval = TimeUnit.HOURS.toMillis(1)
		scheduleCompletable({ epgRepository.updateLiveSegments() }, delay, repeatInterval)
	}

	// Returns the launched Job. If no channel matches the number, nothing is played.
	fun playChannelByNumber(number: Int) = viewModelScope.launch {
		getChannelForRemoteControlSwitch(number)?.let {
			val livePlayable = playableFactory.createLivePlayable(it)
			playLivePlayable(livePlayable, SourcePlay.PLAYER_NUMBER)
		}
	}

	// When LCN is active the number is treated as a logical channel number. Otherwise it is a list
	// position, awaited through awaitIoIgnoreErrors. Either lookup may give null.
	private suspend fun getChannelForRemoteControlSwitch(number: Int): Channel? {
		val channel = if (userServiceUtil.isLcnActive()) {
			channelsRepository.getChannelByLcn(number)
		} else {
			channelsRepository.getChannelByPosition(number).awaitIoIgnoreErrors()
		}
		return channel
	}

	// A loaded result whose getOrNull() is null is ignored, and no error callback is passed.
	fun playChannelById(id: String, source: SourcePlay) {
		subscribeSingle(playableLoader.loadLive(id), { livePlayable ->
			livePlayable.getOrNull()?.let {
				playLivePlayable(it, source)
			}
		})
	}

	// Every live playback is posted with PlayContext.BROADCAST_EVENT and collector data holding
	// the source and the playable id.
	private fun playLivePlayable(livePlayable: LivePlayable, source: SourcePlay) {
		val playCollectorData = PlayCollectorData.SourcePlayCollectorData(source, livePlayable.id)
		screenManagerBus.changeScreenMessage.post(PlayerScreen(PlayerFragment.Arguments(livePlayable,
			playContext = PlayContext.BROADCAST_EVENT,
			playCollectorData = playCollectorData)))
	}

	fun playEventById(id: String, positionMs: Long) {
		subscribeSingle(playableLoader.loadTs(id), { tsPlayable ->
			tsPlayable.getOrNull()?.let {
				// The start position is set on the loaded playable before it is posted, so the
				// player opens at positionMs.
				it.startPositionMs = positionMs
				screenManagerBus.changeScreenMessage.post(PlayerScreen(PlayerFragment.Arguments(it,
					playContext = PlayContext.BROADCAST_EVENT,
					playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.LINK, it.id))))
			}
		})
	}

	fun reportMtvUpdaterVersion() {
		// The property value is reported with "_atv" appended; for example, "1.2" is sent as
		// "1.2_atv". Null or blank values are skipped.
		val version = SystemProperties.get(context,  "stvupdater.version")
		if (version != null) {
			if (version.trim().isNotEmpty()) {
				subscribeCompletable(miscRepository.reportVersion(version + "_atv"))
			}
		}
	}

	// True only below API 23 (M), on a device that is not Fire TV, and only while the dialog has
	// not yet been marked as seen.
	fun shouldShowNoSupportDialog(): Boolean {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
				!fireTvChecker.isFireTv() &&
				!preferenceUtil2.noSupportDisplayedFlag
	}

	// Once this is set, shouldShowNoSupportDialog returns false from then on.
	fun setNoSupportAsSeen() {
		preferenceUtil2.noSupportDisplayedFlag = true
	}
}
