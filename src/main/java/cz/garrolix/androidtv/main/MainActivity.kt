/*
 * Hosts the main TV screen, which holds the player and a stack of screens, and routes
 * remote-control input, bus messages and lifecycle events to the injected managers. onCreate
 * connects ScreenManager to the fragment manager, adds the playback fragment, starts on MainScreen
 * and subscribes to two Rx buses. Messages on those buses drive screen changes,
 * picture-in-picture, the wake lock, activity replacement and exit. Key presses are debounced in
 * onKeyDown, offered first to the top fragment through OnKeyDownFragmentListener, and otherwise
 * handled here. A screen-off broadcast sets isReturnFromSuspend, and onStart then restarts the app
 * unless startNewActivity has run.
 */
package cz.garrolix.androidtv.main

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.media.session.MediaSession
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import cz.garrolix.android.collector.CollectorApi
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.controller.session.MediaSessionManager
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.RxUtil
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.FragmentScreenshotUtil
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.AppConfigStatus
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.repository.service.PinLockManager
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.android.vast.fullscreen.VastFullscreenChangedManager
import cz.garrolix.android.vast.mute.VastMuteChangedManager
import cz.garrolix.androidapi.Api
import cz.garrolix.androidapi.exception.DeviceLoginError
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.AospBox4Device
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.databinding.ActivityMainBinding
import cz.garrolix.androidtv.dialog.deactivated.DeviceDeactivatedActivity
import cz.garrolix.androidtv.help.RemoteButtonsHelpFragment
import cz.garrolix.androidtv.homescreen.HomeScreenFragment
import cz.garrolix.androidtv.main.menu.MainFragment
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.main.screenmanager.ReplaceActivityData
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.ScreenManager
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.AppUpdateAvailableScreen
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.MainScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.main.screenmanager.screen.toLockableScreen
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.message.SimpleMessageUtil
import cz.garrolix.androidtv.playback.PlaybackFragment
import cz.garrolix.androidtv.playback.autostop.AutostopPlaybackManager
import cz.garrolix.androidtv.recommendation.channel.SyncJobUtil
import cz.garrolix.androidtv.recommendation.row.RecommendationReceiver
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.AlertDialogUtil
import cz.garrolix.androidtv.util.BeaconFwUpdateChecker
import cz.garrolix.androidtv.util.CleanUtil
import cz.garrolix.androidtv.util.DensityUtil
import cz.garrolix.androidtv.util.FwUpdateChecker
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.MemoryManagement
import cz.garrolix.androidtv.util.PackageUtil
import cz.garrolix.androidtv.util.PreferenceUtil
import cz.garrolix.androidtv.util.RestartUtil
import cz.garrolix.androidtv.wizard.wizardv2.AppUpdateAvailableFragment

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.launch

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Hilt injects the fields below during super.onCreate, so none of them may be read before that
 * call in onCreate.
 */
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var alertDialogUtil: AlertDialogUtil
    @Inject lateinit var userService: UserService
    @Inject lateinit var heartBeatManager: HeartBeatManager
    @Inject lateinit var mediaController: MediaController
    @Inject lateinit var fwUpdateChecker: FwUpdateChecker
    @Inject lateinit var beaconFwUpdateChecker: BeaconFwUpdateChecker
    @Inject lateinit var accountUtil: AccountUtil
    @Inject lateinit var packageUtil: PackageUtil
    @Inject lateinit var collectorApi: CollectorApi
    @Inject lateinit var mainBus: MainRxBus
    @Inject lateinit var screenManagerBus: ScreenManagerBus
    @Inject lateinit var restartUtil: RestartUtil
    @Inject lateinit var mediaSessionManager: MediaSessionManager
    @Inject lateinit var autostopPlaybackManager: AutostopPlaybackManager
    @Inject lateinit var playbackQueue: PlaybackQueue
    @Inject lateinit var muteChangedManager: VastMuteChangedManager
    @Inject lateinit var fullscreenChangedManager: VastFullscreenChangedManager
    @Inject lateinit var cleanUtil: CleanUtil
    @Inject lateinit var pinLockManager: PinLockManager
    @Inject lateinit var screenManager: ScreenManager
    @Inject lateinit var fragmentScreenshotUtil: FragmentScreenshotUtil
    @Inject lateinit var memoryManagement: MemoryManagement
    @Inject lateinit var pinInfo: PinInfo
    @Inject lateinit var densityUtil: DensityUtil
    @Inject lateinit var api: Api
    @Inject lateinit var appUpdateCheckUtil: AppUpdateCheckUtil
    @Inject @JvmField @Named("hasPictureInPictureSupport") var hasPictureInPictureSupport: Boolean = false
    @Inject @JvmField @Named("isPipDisabled") var isPipDisabled: Boolean = false

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * The viewModels delegate creates the view model lazily on first use, and that instance
     * outlives configuration changes of this activity.
     */
    private val viewModel: MainActivityViewModel by viewModels()
    /**
     * Set only from the launch intent extra in onCreate. While it is null, the red and blue
     * buttons map to no menu section.
     */
    private var userInfo: UserInfo? = null
    /**
     * Holds the bus subscriptions, the delayed exit timer and the app-config request. onDestroy
     * clears it, and it is also handed to memoryManagement on onTrimMemory.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: ActivityMainBinding

    /**
     * Set to true by screenSuspendReceiver and back to false only in startNewActivity. onStart
     * reads it, and so does the delayed exit started in onApplicationMinimized.
     */
    private var isReturnFromSuspend = false
    /**
     * Assigned only in startNewActivity, and only to true. Once it is set, onStart no longer
     * restarts the app after a suspend.
     */
    private var comingFromAnotherActivity = false

    /**
     * Initialised at construction, so a key that arrives within RC_BUTTON_PUSH_THRESHOLD ms of the
     * activity being built is swallowed by the debounce in onKeyDown.
     */
    private var lastRcButtonPushTime = DateTime()
    /**
     * lastBackPressedTime and backPressedCounter together implement the press-back-twice-to-exit
     * rule in onExitAttempt; onKeyDown resets the counter on any non-back key.
     */
    private var lastBackPressedTime = DateTime()
    private var backPressedCounter = 0

    /**
     * Loaded once in onCreate, then put behind the screen container whenever
     * toggleContainerVisibility hides the stream.
     */
    private var mainBackgroundDrawable: Drawable? = null

    /**
     * Returns the top screen's fragment only while it is added. MainFragment is not a listener
     * itself, so for it the current content fragment is tried instead. Any other fragment yields
     * null.
     */
    private val topFragmentAsKeyDownListenerIfPresent: OnKeyDownFragmentListener?
        get() {
            val topFragment = screenManager.topScreen.retrieveFragmentInstance()?.takeIf { it.isAdded }

            return when {
                topFragment is OnKeyDownFragmentListener -> topFragment
                topFragment is MainFragment -> topFragment.contentFragment as? OnKeyDownFragmentListener
                else -> null
            }
        }

    /**
     * Registered for screen off, dreaming start and shutdown. It flushes pending collector
     * messages, clears the suspend data and marks the suspend, so the next onStart restarts the
     * app.
     */
    private val screenSuspendReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("Screen suspend intent: " + intent.action)
            collectorApi.sendPendingMessages()
            cleanUtil.clearDataOnSuspend()
            isReturnFromSuspend = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment manager has to be assigned before initialize(MainScreen) and before any bus
        // message arrives. clearHistory drops any screen history the injected manager still holds.
        with(screenManager) {
            fragmentManager = supportFragmentManager
            clearHistory()
        }

        Timber.d("onCreate")
        setMainActivityCreated(true)

        // If the extra is missing, userInfo keeps its null value.
        val parcelableExtra = intent.getParcelableExtra<UserInfo>(INTENT_EXTRA_USER_INFO)
        parcelableExtra?.let { userInfo = it }

        // The binding must exist before any showStreamContainerMessage reaches
        // toggleContainerVisibility.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // Each new session token is wrapped in a platform MediaController and set as this
        // activity's media controller. A null token clears that controller.
        mediaSessionManager.onMediaSessionTokenUpdated = { handleMediaSessionUpdate(it) }

        // add the playback fragment only if the container does not hold one yet
        if (supportFragmentManager.findFragmentById(R.id.playback_container) == null) {
            // After the activity is recreated, the fragment manager restores the previous
            // PlaybackFragment, so adding another one would put two players into the container.
            addFragment(R.id.playback_container, PlaybackFragment())
        }
        // MainScreen becomes the first screen only after the playback fragment transaction has
        // been committed.
        screenManager.initialize(MainScreen())

        autostopPlaybackManager.reschedule()

        // The same receiver instance is registered for three actions; the single
        // unregisterReceiver in onDestroy removes all of them.
        registerReceiver(screenSuspendReceiver, IntentFilter("android.intent.action.SCREEN_OFF"))
        registerReceiver(screenSuspendReceiver, IntentFilter("android.intent.action.DREAMING_STARTED"))
        registerReceiver(screenSuspendReceiver, IntentFilter("android.intent.action.ACTION_SHUTDOWN"))

        muteChangedManager.register(this)
        fullscreenChangedManager.register(this)

        // The flag is stored only from the continue listener. If the help dialog is closed any
        // other way, it appears again on the next onCreate.
        if (ThisDevice.Device().displayRemoteHelpOnFirstRun
            && !PreferenceUtil.getRemoteButtonsHelpScreenDisplayed(applicationContext)
        ) {
            val remoteButtonsHelpFragment = RemoteButtonsHelpFragment.newInstance(stringProvider.translate(Translation.LAUNCH_THE_APPLICATION))
            remoteButtonsHelpFragment.setOnContinueButtonClickListener(object : RemoteButtonsHelpFragment.OnContinueButtonClickListener {
                override fun onContinueButtonClicked() {
                    PreferenceUtil.setRemoteButtonsHelpScreenDisplayed(applicationContext)
                }
            })
            remoteButtonsHelpFragment.setStringProvider(stringProvider)
            remoteButtonsHelpFragment.show(supportFragmentManager, REMOTE_BUTTONS_HELP_FRAGMENT_TAG)
        }

        mainBackgroundDrawable = ContextCompat.getDrawable(this, R.drawable.main_background2)

        (application as BaseApplication).appMinimizedTracker.setAppInBackgroundListener {
            onApplicationMinimized()
        }

        // The view model starts loading before its LiveData is observed; LiveData still delivers
        // the latest value once observation starts.
        viewModel.load()
        observeData()
        subscribeToBusEvents()
        // exitApplication sets the density to 240 before finishing the task.
        densityUtil.setDensityIfNeeded(320)
        if (ThisDevice.Device().usesMtvUpdater) {
            viewModel.reportMtvUpdaterVersion()
        }
        SyncJobUtil.scheduleDataSync(this)
        RecommendationReceiver.scheduleRecommendationUpdate(this.applicationContext)

        // onCreate handles the launch intent here; intents delivered later arrive through
        // onNewIntent.
        handleDeepLink(intent)
        showNoSupportDialogIfNeeded()
    }

    /**
     * When the activity resumes while in picture-in-picture mode and some other screen is on top,
     * PlayerScreen is pushed so the small window shows the player. The runtime SDK check guards
     * the O-only isInPictureInPictureMode call.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun checkPlayerInPipMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode && !screenManager.isScreenOnTop(PlayerScreen::class.java)) {
            changeScreen(PlayerScreen())
        }
    }

    private fun addFragment(containerViewId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(containerViewId, fragment)
            .commit()
    }

    /**
     * Both observers use this activity as lifecycle owner, so they only receive events while the
     * activity is at least started.
     */
    private fun observeData() {
        viewModel.emptyTranslationsEvent.observe(this) {
            val message = getString(R.string.translations_sync_failed)
            SimpleMessageUtil.displayLoginError(this, message)

        }
        viewModel.refreshScreenEvent.observe(this) {
            screenManager.refreshScreen()
        }
    }

    /**
     * Every subscription goes into disposables, and onDestroy clears them. Two messages
     * (closeUpdateAvailableScreenMessage and goBackMessage) both lead to screenManager.goBack.
     */
    private fun subscribeToBusEvents() {
        disposables.addAll(
            mainBus.pipModeMessage.subscribe { handlePip(it) },
            mainBus.wakeLockMessage.subscribe { setWakeLock(it) },
            mainBus.showSimpleMessage.subscribe { SimpleMessage.display(this@MainActivity, it) },
            mainBus.exitAppMessage.subscribe { exitApplication() },
            mainBus.closeUpdateAvailableScreenMessage.subscribe { screenManager.goBack() },

            screenManagerBus.replaceActivityMessage.subscribe { startNewActivity(it) },
            screenManagerBus.showStreamContainerMessage.subscribe { toggleContainerVisibility(it) },
            screenManagerBus.exitAttemptMessage.subscribe { onExitAttempt() },
            screenManagerBus.changeScreenMessage.subscribe { onChangeScreenMessage(it) },
            screenManagerBus.goHomeMessage.subscribe { screenManager.goHome() },
            screenManagerBus.goBackMessage.subscribe { screenManager.goBack() }
        )

    }

    /**
     * For screens with a blurred background, the screenshot is taken first, so it shows the screen
     * being left, and the change follows inside the same lifecycleScope coroutine.
     */
    private fun onChangeScreenMessage(screen: Screen<*>) {
        if (screen.blurredBackground()) {
            lifecycleScope.launch {
                fragmentScreenshotUtil.takeAndSaveScreenshot(this@MainActivity)
                changeScreen(screen)
            }
        } else {
            changeScreen(screen)
        }
    }

    /**
     * Tears down in the reverse sense of onCreate: receivers, the minimize listener, bus
     * subscriptions, managers and finally the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        setMainActivityCreated(false)
        Timber.d("onDestroy")
        unregisterReceiver(screenSuspendReceiver)
        (application as BaseApplication).appMinimizedTracker.setAppInBackgroundListener(null)
        autostopPlaybackManager.destroy()
        muteChangedManager.unregister(this)
        viewModel.onDestroyView()
        // clear disposes every subscription but leaves the container usable, unlike dispose.
        disposables.clear()
        pinLockManager.clear()
        heartBeatManager.clear()
        mediaController.releasePlayer()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")

        // After the device wakes from a suspend, the app restarts, unless this activity has itself
        // launched another activity since.
        if (isReturnFromSuspend && !comingFromAnotherActivity) {
            restartUtil.restart(false)
        }
    }

    /**
     * When the app goes to the background, this cancels the home-screen autoplay timer (only while
     * MainScreen is on top), pauses playback and stops report sending. Two seconds later the app
     * exits, unless a suspend broadcast arrived in the meantime.
     */
    private fun onApplicationMinimized() {
        if (screenManager.isScreenOnTop(MainScreen::class.java)) {
            screenManager.mainScreen.retrieveFragmentInstance()?.let { mainFragment ->
                (mainFragment.contentFragment as? HomeScreenFragment)?.let {
                    it.cancelAutoplayTimer()
                }
            }
        }
        mediaController.pause()
        collectorApi.cancelSendingReport()
        // The timer is added to disposables, so onDestroy cancels a pending exit.
        Rx.delayUI(
            { if (!isReturnFromSuspend) exitApplication() },
            EXIT_APP_ON_MINIMIZE_DELAY,
            disposables
        )
    }

    /**
     * Playback is shut down right away. Releasing the player, resetting the density and removing
     * the task happen only in the callback, after the collector has sent its pending messages.
     */
    private fun exitApplication() {
        Timber.d("exitApplication")
        mediaController.shutdown()

        collectorApi.sendPendingMessages {
            mediaController.releasePlayer()
            densityUtil.setDensityIfNeeded(240)
            finishAndRemoveTask()
        }

    }

    override fun onNewIntent(intent: Intent) {
        Timber.d("onNewIntent")
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * Any intent that carries an action type first hides the autostop dialogs and reschedules
     * them. START_PLAYBACK plays a live channel by id, or an event by id from the position extra
     * (0 ms when absent). SHOW_DETAIL opens an event detail screen. An unknown action, an unknown
     * item type or a missing id does nothing further.
     */
    private fun handleDeepLink(intent: Intent) {
        val action = intent.getStringExtra("cz.garrolix.android.EXTRA_ACTION_TYPE")
        if (action != null) {
            autostopPlaybackManager.hideAllDialogsAndReschedule()
        }

        when (action) {
            "cz.garrolix.android.EXTRA_ACTION_START_PLAYBACK" -> {
                if ("live" == intent.getStringExtra("cz.garrolix.android.EXTRA_ITEM_TYPE")) {
                    intent.getStringExtra("cz.garrolix.android.EXTRA_ITEM_ID")?.let {
                        viewModel.playChannelById(it, SourcePlay.LINK)
                    }
                } else if ("event" == intent.getStringExtra("cz.garrolix.android.EXTRA_ITEM_TYPE")) {
                    val id = intent.getStringExtra("cz.garrolix.android.EXTRA_ITEM_ID")
                    val position = intent.getLongExtra("cz.garrolix.android.EXTRA_PLAYBACK_POSITION_MS", 0)
                    id?.let { loadedEventId ->
                        viewModel.playEventById(loadedEventId, position)
                    }
                }
            }
            "cz.garrolix.android.EXTRA_ACTION_SHOW_DETAIL" -> {
                if ("event" == intent.getStringExtra("cz.garrolix.android.EXTRA_ITEM_TYPE")) {
                    intent.getStringExtra("cz.garrolix.android.EXTRA_ITEM_ID")?.let { eventId ->
                        screenManager.clearHistory()
                        // Posted on the bus instead of calling changeScreen directly, so
                        // onChangeScreenMessage also takes the blur screenshot when the screen
                        // needs one.
                        screenManagerBus.changeScreenMessage.post(
                            EventDetailScreen(
                                IpProgram(eventId = eventId),
                                DetailContext.BROADCAST_FROM_EPG,
                                false,
                                PlayCollectorData.SourcePlayCollectorData(
                                    SourcePlay.LINK, eventId
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Only a request to enable matters here. A false message, or a build where PiP is disabled,
     * does nothing.
     */
    private fun handlePip(enable: Boolean) {
        if (enable && !isPipDisabled) {
            if (hasPictureInPictureSupport) {
                enterPictureInPictureMode()
            } else {
                Toast.makeText(this, stringProvider.translate(Translation.UNFORTUNATELY_YOUR_DEVICE_DOES_NOT_SUPPORT_PICTURE_IN_PICTURE_MODE), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleMediaSessionUpdate(token: MediaSession.Token?) {
        setMediaController(token?.let { android.media.session.MediaController(this, it) })
    }

    /**
     * Entering PiP reschedules the autostop for PiP. On leaving it, a window that is no longer at
     * least STARTED counts as a cancelled PiP, while a started one goes back to the normal
     * schedule. In both cases false is posted on pipModeMessage.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        if (isPipDisabled) return

        if (isInPictureInPictureMode) {
            autostopPlaybackManager.rescheduleIfPipMode()
        } else {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                autostopPlaybackManager.onPipModeCancelled()
            } else {
                autostopPlaybackManager.reschedule()
            }
            mainBus.pipModeMessage.post(false)
        }
    }

    override fun onPause() {
        Timber.d("onPause")
        // The minimized reschedule is skipped only on builds above O while in picture-in-picture
        // mode.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O || !isInPictureInPictureMode) {
            autostopPlaybackManager.rescheduleIfAppMinimized()
        }
        // The login error handler and the heartbeat live only between onResume and onPause;
        // onResume installs them again.
        userService.clearDeviceLoginErrorHandler()
        heartBeatManager.clear()

        super.onPause()
    }

    override fun onResume() {
        Timber.d("onResume")
        super.onResume()
        // The error handling is scheduled on the main thread, whichever thread reports the error,
        // because it shows dialogs and starts activities.
        userService.setDeviceLoginErrorHandler { throwable, _ ->
            AndroidSchedulers.mainThread().scheduleDirect {
                if (throwable is DeviceLoginError.InactiveDisabledError) {
                    handleInactiveDisabled(throwable.inactiveDisabled)
                } else {
                    handleGenericLoginError()
                }
            }
        }

        autostopPlaybackManager.onAppResumed()

        // On devices with that updater, either the manual beacon check runs or a forced firmware
        // update that is already waiting is launched.
        if (ThisDevice.Device().usesMtvUpdater) {
            if (ThisDevice.Device().requiresManualFirmwareCheck) {
                beaconFwUpdateChecker.startUpdaterIfFwUpdateAvailable(this)
            } else {
                checkForcedFwUpdate()
            }
        }

        checkAppUpdate()
        checkPlayerInPipMode()
        heartBeatManager.start()
    }

    /**
     * Runs only once the check interval has elapsed, and uses only the first emitted config. A
     * WARNING or BLOCK status opens the update screen; with BLOCK, onBackPressed then exits the
     * app instead of going back.
     */
    private fun checkAppUpdate() {
        if (appUpdateCheckUtil.hasCheckIntervalElapsed()) {
            Rx.subscribeSingle(api.getAppConfig().firstOrError(), {
                it?.let { appConfig ->
                    appUpdateCheckUtil.setAppConfig(appConfig)
                    appUpdateCheckUtil.updateLastCheckDateTime()
                    appConfig.statusType?.let { statusType ->
                        if (statusType == AppConfigStatus.WARNING || statusType == AppConfigStatus.BLOCK) {
                            screenManagerBus.changeScreenMessage.post(AppUpdateAvailableScreen(appConfig))
                        }
                    }
                }
            } , disposables = disposables)
        }
    }

    /**
     * The restart runs one second later, through Rx.createSingleTimer.
     */
    private fun restartDelayed() {
        Rx.createSingleTimer(1L, TimeUnit.SECONDS).compose(RxUtil.applySingleSchedulers()).subscribe { _ ->
            restartUtil.restart()
        }
    }

    /**
     * A DISABLED device is sent to the deactivated screen on a cleared back stack, and this
     * activity finishes. Every other value clears the session and the local data, then restarts
     * after one second.
     */
    private fun handleInactiveDisabled(inactiveDisabled: InactiveDisabled) {
        Timber.d("handleInactiveDisabled")
        if (inactiveDisabled == InactiveDisabled.DISABLED) {
            startNewActivity(
                ReplaceActivityData(
                    Intent(this@MainActivity, DeviceDeactivatedActivity::class.java),
                    true
                )
            )
            finish()
        } else {
            accountUtil.clearSession()
            cleanUtil.clearDataOnLogout()
            restartDelayed()
        }
    }

    /**
     * The account and the data are removed first. The dialog cannot be cancelled, so its button,
     * which restarts the app, is the only way on.
     */
    private fun handleGenericLoginError() {
        Timber.d("handleGenericLoginError")
        accountUtil.deleteExistingAccount()
        cleanUtil.clearDataOnLogout()
        val dialog = alertDialogUtil.createAlertDialog(
            this@MainActivity,
            stringProvider.translate(Translation.YOU_HAVE_BEEN_LOGGED_OUT),
            stringProvider.translate(Translation.YOU_HAVE_BEEN_LOGGED_OUT),
            R.drawable.ic_launcher
        ) { restartUtil.restart(false) }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * When a forced firmware update is waiting, the updater package is launched and this activity
     * finishes. Without a launch intent, nothing happens.
     */
    private fun checkForcedFwUpdate() {
        if (!fwUpdateChecker.isForcedFwWaiting) {
            return
        }

        val launchIntent = packageUtil.launchIntentForBoxUpdaterPackage
        launchIntent?.let {
            startActivity(it)
            finish()
        }
    }

    /**
     * With clearBackStack set, the three flags make the new activity the root of a fresh task,
     * with nothing behind it.
     */
    private fun startNewActivity(replaceActivityData: ReplaceActivityData) {
        // Set before startActivity so the coming onStart does not count the return as a wake from
        // suspend.
        comingFromAnotherActivity = true
        val intent = replaceActivityData.intent

        if (replaceActivityData.clearBackStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)

        isReturnFromSuspend = false
    }

    override fun onBackPressed() {
        // Listeners on the bus hear about every back press, including one that ends up exiting the
        // app.
        mainBus.backPressedMessage.post()
        val topFragment = screenManager.topScreen.retrieveFragmentInstance()

        // Only the exact AppUpdateAvailableFragment class matches this check; a subclass would
        // not.
        if (topFragment?.javaClass == AppUpdateAvailableFragment::class.java) {
            if ((topFragment as AppUpdateAvailableFragment).appConfig.statusType == AppConfigStatus.BLOCK) {
                exitApplication()
                return
            }
        }
        screenManager.goBack()
    }

    /**
     * The first press shows a toast and sets the counter to 1. A second press within 10 s exits,
     * e.g. presses at 0 s and 4 s (4000 < 10000). A later press, e.g. at 12 s, only resets the
     * counter, so the press after it shows the toast again.
     */
    private fun onExitAttempt() {
        if (backPressedCounter == 0) {
            backPressedCounter++
            Toast.makeText(
                this,
                stringProvider.translate(Translation.TO_EXIT_APPLICATION_PRESS_BACK_AGAIN),
                Toast.LENGTH_LONG
            ).show()
        } else if (DateTime.now().millis - lastBackPressedTime.millis < BACK_PRESS_EXIT_APP_THRESHOLD) {
            exitApplication()
        } else {
            backPressedCounter = 0
        }
        lastBackPressedTime = DateTime.now()
    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake only while this window is visible.
     */
    private fun setWakeLock(set: Boolean) {
        if (set) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun changeScreen(screen: Screen<*>) {
        screenManager.changeScreen(screen)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // On that device type, cancelled key-up events are consumed here and never reach the
        // views.
        if (ThisDevice.Device() is AospBox4Device && event.action == KeyEvent.ACTION_UP && event.flags and KeyEvent.FLAG_CANCELED != 0) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Every key reschedules the autostop and tickles the PIN lock, even one that the debounce then
     * swallows. An accepted key is offered to the top fragment first. It can then open the channel
     * number dialog, a colour-button section, the playing event's detail, search or PVR, or fall
     * through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Timber.d("onKeyDown, keycode : " + keyCode + ", action : " + event.action)

        autostopPlaybackManager.reschedule()

        pinLockManager.tickle()

        val code = KeyCode.from(keyCode)

        if (!code.isBack()) {
            // A back key keeps the counter, so onExitAttempt can count consecutive back presses.
            backPressedCounter = 0
        }

        // ignore key presses repeated faster than the threshold
        if ((DateTime.now().millis - lastRcButtonPushTime.millis) > RC_BUTTON_PUSH_THRESHOLD) {
            // The timestamp moves only for accepted keys. With a 110 ms threshold, keys at 1000
            // and 1080 ms give the second one 80 ms, which is swallowed, while a key at 1120 ms
            // gives 120 ms and is accepted.
            lastRcButtonPushTime = DateTime.now()

            val topFragmentKeyDownListener = topFragmentAsKeyDownListenerIfPresent
            if (topFragmentKeyDownListener?.onKeyDown(keyCode, event) == true) {
                return true
            }
            // A channel key the fragment does not take is still consumed at the final return, so
            // it never reaches the default handling.
            if (code.isChannelChange()) {
                if (topFragmentKeyDownListener?.onChannelUpDownPressed(code.isChannelUp()) == true) {
                    return true
                }
            }
            if (code.isNumber()) {
                // The key codes for 0 to 9 are consecutive, so KEYCODE_5 minus KEYCODE_0 starts
                // the dialog with the digit 5.
                val channelNumberDialogFragment = ChannelNumberDialogFragment.newInstance(keyCode - KeyEvent.KEYCODE_0)
                channelNumberDialogFragment.onChannelNumberSet = { channelNumber: Int ->
                    if (topFragmentKeyDownListener?.onNumericDialogInvoked(channelNumber) != true) {
                        viewModel.playChannelByNumber(channelNumber)
                    }
                }
                channelNumberDialogFragment.show(supportFragmentManager, CHANNEL_NUMBER_DIALOG_TAG)
                return true
            }

            // When the fragment does not take a colour button, its menu section opens. The method
            // does not return here, though, so the remaining checks still run and the key falls
            // through to the final return.
            val coloredButton = ColoredButton.fromKeycode(keyCode)
            coloredButton?.let {
                if (topFragmentKeyDownListener?.onColorButtonPressed(coloredButton) == true) {
                    return true
                }

                onColorButtonPressed(coloredButton)
            }

            // The info key is consumed even when nothing is playing.
            if (code.isInfo()) { // show info of currently playing event
                val playback = mediaController.playback

                if (playback != null) {
                    val playable = playback.playable
                    val screen = EventDetailScreen(
                        playable,
                        DetailContext.fromPlayContext(playbackQueue.playContext),
                        false,
                        PlayCollectorData.SourcePlayCollectorData(
                            SourcePlay.PLAYER, playback.playable.id
                        )
                    ).toLockableScreen(playable, pinInfo)
                    screenManagerBus.changeScreenMessage.post(screen)
                }
                return true
            }

            if (code.isSearch()) {
                showMainFragmentSection(MenuSection.Type.SEARCH)
                return true
            }

            if (code.isPvr()) {
                showMainFragmentSection(MenuSection.Type.PVR)
                return true
            }

            return if (code.isChannelChange()) true else super.onKeyDown(keyCode, event)
        }

        // Keys inside the debounce window are reported as handled, so nothing else reacts to them.
        return true
    }

    private fun onColorButtonPressed(coloredButton: ColoredButton) {
        showMainFragmentSection(colorButtonToSectionType(coloredButton))
    }

    /**
     * A null section, for example from a disabled colour button, is ignored. Only HOME gets a
     * runnable that asks MainFragment for its menu: immediately when MainScreen is already on top,
     * otherwise with a delay.
     */
    private fun showMainFragmentSection(sectionType: MenuSection.Type?) {
        if (sectionType == null) return
        val mainFragment = screenManager.mainScreen.retrieveFragmentInstance()

        val requestHomeScreenMenuRunnable = if (sectionType == MenuSection.Type.HOME) {
            if (screenManager.isScreenOnTop(MainScreen::class.java)) {
                Runnable { mainFragment?.requestMenu() }
            } else {
                Runnable { mainFragment?.requestMenuWithDelay() }
            }
        } else {
            null
        }
        screenManager.goHomeAndShowSection(sectionType, requestHomeScreenMenuRunnable)

    }

    /**
     * Red maps to HOME and blue to VOD only when userInfo enables them, so a null userInfo maps
     * both to null. Green and yellow always map to TV and EPG.
     */
    private fun colorButtonToSectionType(button: ColoredButton): MenuSection.Type? {
        return when (button) {
            ColoredButton.RED -> {
                if (userInfo?.isHomeScreenEnabled == true) {
                    MenuSection.Type.HOME
                } else {
                    null
                }
            }
            ColoredButton.GREEN -> MenuSection.Type.TV
            ColoredButton.YELLOW -> MenuSection.Type.EPG
            ColoredButton.BLUE -> {
                if (userInfo?.services?.isVodEnabled == true) {
                    MenuSection.Type.VOD
                } else {
                    null
                }
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The gamepad B button is treated as back on key up.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            // fake back pressed event
            onBackPressed()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun toggleContainerVisibility(streamVisible: Boolean) {
        // When the stream is hidden, the stored background fills the screen container in its
        // place.
        binding.playbackContainer.visibility = if (streamVisible) View.VISIBLE else View.GONE
        binding.screenContainer.background = if (streamVisible)
            null
        else
            mainBackgroundDrawable
    }

    /**
     * memoryManagement receives the disposables, so it can act on the subscriptions this activity
     * holds.
     */
    override fun onTrimMemory(level: Int) {
        memoryManagement.onTrimMemory(level, disposables)
        super.onTrimMemory(level)
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside it. Only its button marks
     * the notice as seen; until then it appears on every onCreate.
     */
    private fun showNoSupportDialogIfNeeded() {
        if (!viewModel.shouldShowNoSupportDialog()) return
        val dialog = alertDialogUtil.createAlertDialog(
            this@MainActivity,
            stringProvider.translate(Translation.LAST_APPLICATION_UPDATE),
            stringProvider.translate(Translation.THIS_DEVICE_WILL_NO_LONGER_RECEIVE_UPDATES_OF_OUR_APPLICATION),
            R.drawable.ic_launcher
        ) {
            viewModel.setNoSupportAsSeen()
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * EXIT_APP_ON_MINIMIZE_DELAY, RC_BUTTON_PUSH_THRESHOLD and BACK_PRESS_EXIT_APP_THRESHOLD are
     * in milliseconds, since they are compared with or passed as DateTime millis and UI delays.
     */
    companion object {
        const val INTENT_EXTRA_USER_INFO = "user_info"
        private const val CHANNEL_NUMBER_DIALOG_TAG = "channel_number_dialog"
        private const val REMOTE_BUTTONS_HELP_FRAGMENT_TAG = "remote_buttons_help_fragment"
        private const val EXIT_APP_ON_MINIMIZE_DELAY: Long = 2000
        private const val RC_BUTTON_PUSH_THRESHOLD: Long = 110
        private const val BACK_PRESS_EXIT_APP_THRESHOLD: Long = 10000
    }
}
