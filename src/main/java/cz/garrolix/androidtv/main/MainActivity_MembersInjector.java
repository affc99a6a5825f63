/*
 * Sets the dependency fields of a MainActivity from 29 javax.inject providers, each supplying one
 * object or flag. The providers are passed in once, through the constructor or the static create
 * factory, and kept as fields. Nothing is fetched until injectMembers runs. That method then calls
 * get() on each provider once, in declaration order, and hands each value to a matching public
 * static setter that writes one field of the activity. The static setters can also be called on
 * their own to set a single field without building the whole injector.
 */
package cz.garrolix.androidtv.main;

import cz.garrolix.android.collector.CollectorApi;
import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.media.controller.session.MediaSessionManager;
import cz.garrolix.android.common.media.queue.PlaybackQueue;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.common.ui.FragmentScreenshotUtil;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.android.repository.messages.HeartBeatManager;
import cz.garrolix.android.repository.service.PinLockManager;
import cz.garrolix.android.repository.service.UserService;
import cz.garrolix.android.vast.fullscreen.VastFullscreenChangedManager;
import cz.garrolix.android.vast.mute.VastMuteChangedManager;
import cz.garrolix.androidapi.Api;
import cz.garrolix.androidtv.main.screenmanager.ScreenManager;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;
import cz.garrolix.androidtv.playback.autostop.AutostopPlaybackManager;
import cz.garrolix.androidtv.util.AccountUtil;
import cz.garrolix.androidtv.util.AlertDialogUtil;
import cz.garrolix.androidtv.util.BeaconFwUpdateChecker;
import cz.garrolix.androidtv.util.CleanUtil;
import cz.garrolix.androidtv.util.DensityUtil;
import cz.garrolix.androidtv.util.FwUpdateChecker;
import cz.garrolix.androidtv.util.MemoryManagement;
import cz.garrolix.androidtv.util.PackageUtil;
import cz.garrolix.androidtv.util.RestartUtil;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Implements the MembersInjector contract for MainActivity. It writes straight into the activity's
 * fields rather than passing values through a constructor, so an activity is usable before
 * injection but still holds default field values (null or false) until injectMembers has run on
 * it.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each field keeps a provider rather than a resolved object, so building the injector has no
   * side effects. Whether repeated injections receive the same object or a fresh one depends on
   * how each provider behaves, not on this class.
   */
  private final Provider<FwUpdateChecker> fwUpdateCheckerProvider;

  private final Provider<PackageUtil> packageUtilProvider;

  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<MainRxBus> mainBusProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<RestartUtil> restartUtilProvider;

  private final Provider<ScreenManager> screenManagerProvider;

  private final Provider<AutostopPlaybackManager> autostopPlaybackManagerProvider;

  private final Provider<DensityUtil> densityUtilProvider;

  private final Provider<MediaSessionManager> mediaSessionManagerProvider;

  private final Provider<MemoryManagement> memoryManagementProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  private final Provider<CleanUtil> cleanUtilProvider;

  private final Provider<AlertDialogUtil> alertDialogUtilProvider;

  private final Provider<PlaybackQueue> playbackQueueProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  private final Provider<BeaconFwUpdateChecker> beaconFwUpdateCheckerProvider;

  /**
   * Supplies a Boolean that is unboxed into a primitive field during injection, so this provider
   * must not return null.
   */
  private final Provider<Boolean> hasPictureInPictureSupportProvider;

  private final Provider<Api> apiProvider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  private final Provider<VastMuteChangedManager> muteChangedManagerProvider;

  private final Provider<VastFullscreenChangedManager> fullscreenChangedManagerProvider;

  private final Provider<FragmentScreenshotUtil> fragmentScreenshotUtilProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<HeartBeatManager> heartBeatManagerProvider;

  private final Provider<CollectorApi> collectorApiProvider;

  private final Provider<PinInfo> pinInfoProvider;

  /**
   * Shares its type, Provider<Boolean>, with hasPictureInPictureSupportProvider, so only the
   * position of the argument in the constructor decides which flag it feeds.
   */
  private final Provider<Boolean> isPipDisabledProvider;

  /**
   * Stores each provider as given, with no null checks. A null provider is not detected here; it
   * fails later with a NullPointerException when injectMembers calls get() on it.
   */
  public MainActivity_MembersInjector(Provider<FwUpdateChecker> fwUpdateCheckerProvider,
      Provider<PackageUtil> packageUtilProvider, Provider<MediaController> mediaControllerProvider,
      Provider<MainRxBus> mainBusProvider, Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<RestartUtil> restartUtilProvider, Provider<ScreenManager> screenManagerProvider,
      Provider<AutostopPlaybackManager> autostopPlaybackManagerProvider,
      Provider<DensityUtil> densityUtilProvider,
      Provider<MediaSessionManager> mediaSessionManagerProvider,
      Provider<MemoryManagement> memoryManagementProvider, Provider<AccountUtil> accountUtilProvider,
      Provider<CleanUtil> cleanUtilProvider, Provider<AlertDialogUtil> alertDialogUtilProvider,
      Provider<PlaybackQueue> playbackQueueProvider, Provider<UserService> userServiceProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<BeaconFwUpdateChecker> beaconFwUpdateCheckerProvider,
      Provider<Boolean> hasPictureInPictureSupportProvider, Provider<Api> apiProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<VastMuteChangedManager> muteChangedManagerProvider,
      Provider<VastFullscreenChangedManager> fullscreenChangedManagerProvider,
      Provider<FragmentScreenshotUtil> fragmentScreenshotUtilProvider,
      Provider<StringProvider> stringProvider, Provider<HeartBeatManager> heartBeatManagerProvider,
      Provider<CollectorApi> collectorApiProvider, Provider<PinInfo> pinInfoProvider,
      Provider<Boolean> isPipDisabledProvider) {
    this.fwUpdateCheckerProvider = fwUpdateCheckerProvider;
    this.packageUtilProvider = packageUtilProvider;
    this.mediaControllerProvider = mediaControllerProvider;
    this.mainBusProvider = mainBusProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.restartUtilProvider = restartUtilProvider;
    this.screenManagerProvider = screenManagerProvider;
    this.autostopPlaybackManagerProvider = autostopPlaybackManagerProvider;
    this.densityUtilProvider = densityUtilProvider;
    this.mediaSessionManagerProvider = mediaSessionManagerProvider;
    this.memoryManagementProvider = memoryManagementProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.cleanUtilProvider = cleanUtilProvider;
    this.alertDialogUtilProvider = alertDialogUtilProvider;
    this.playbackQueueProvider = playbackQueueProvider;
    this.userServiceProvider = userServiceProvider;
    this.pinLockManagerProvider = pinLockManagerProvider;
    this.beaconFwUpdateCheckerProvider = beaconFwUpdateCheckerProvider;
    // The two Boolean providers are matched to their fields purely by parameter position. Swapping
    // the hasPictureInPictureSupportProvider and isPipDisabledProvider arguments would still
    // compile, but each flag would be written into the other's field.
    this.hasPictureInPictureSupportProvider = hasPictureInPictureSupportProvider;
    this.apiProvider = apiProvider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
    this.muteChangedManagerProvider = muteChangedManagerProvider;
    this.fullscreenChangedManagerProvider = fullscreenChangedManagerProvider;
    this.fragmentScreenshotUtilProvider = fragmentScreenshotUtilProvider;
    this.stringProvider = stringProvider;
    this.heartBeatManagerProvider = heartBeatManagerProvider;
    this.collectorApiProvider = collectorApiProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.isPipDisabledProvider = isPipDisabledProvider;
  }

  /**
   * Static factory with exactly the same parameter list and order as the constructor. It forwards
   * every argument unchanged and adds no checks or caching, so each call returns a new injector.
   */
  public static MembersInjector<MainActivity> create(
      Provider<FwUpdateChecker> fwUpdateCheckerProvider,
      Provider<PackageUtil> packageUtilProvider, Provider<MediaController> mediaControllerProvider,
      Provider<MainRxBus> mainBusProvider, Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<RestartUtil> restartUtilProvider, Provider<ScreenManager> screenManagerProvider,
      Provider<AutostopPlaybackManager> autostopPlaybackManagerProvider,
      Provider<DensityUtil> densityUtilProvider,
      Provider<MediaSessionManager> mediaSessionManagerProvider,
      Provider<MemoryManagement> memoryManagementProvider, Provider<AccountUtil> accountUtilProvider,
      Provider<CleanUtil> cleanUtilProvider, Provider<AlertDialogUtil> alertDialogUtilProvider,
      Provider<PlaybackQueue> playbackQueueProvider, Provider<UserService> userServiceProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<BeaconFwUpdateChecker> beaconFwUpdateCheckerProvider,
      Provider<Boolean> hasPictureInPictureSupportProvider, Provider<Api> apiProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<VastMuteChangedManager> muteChangedManagerProvider,
      Provider<VastFullscreenChangedManager> fullscreenChangedManagerProvider,
      Provider<FragmentScreenshotUtil> fragmentScreenshotUtilProvider,
      Provider<StringProvider> stringProvider, Provider<HeartBeatManager> heartBeatManagerProvider,
      Provider<CollectorApi> collectorApiProvider, Provider<PinInfo> pinInfoProvider,
      Provider<Boolean> isPipDisabledProvider) {
    // The argument order here must mirror the constructor's. Several parameters share a type, such
    // as the two Provider<Boolean> arguments, so a reordering would not be caught at compile time.
    return new MainActivity_MembersInjector(fwUpdateCheckerProvider, packageUtilProvider, mediaControllerProvider, mainBusProvider, screenManagerBusProvider, restartUtilProvider, screenManagerProvider, autostopPlaybackManagerProvider, densityUtilProvider, mediaSessionManagerProvider, memoryManagementProvider, accountUtilProvider, cleanUtilProvider, alertDialogUtilProvider, playbackQueueProvider, userServiceProvider, pinLockManagerProvider, beaconFwUpdateCheckerProvider, hasPictureInPictureSupportProvider, apiProvider, appUpdateCheckUtilProvider, muteChangedManagerProvider, fullscreenChangedManagerProvider, fragmentScreenshotUtilProvider, stringProvider, heartBeatManagerProvider, collectorApiProvider, pinInfoProvider, isPipDisabledProvider);
  }

  /**
   * Resolves every provider and assigns the results to the given activity. Calling it again on the
   * same instance calls get() again and overwrites every field.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are filled one at a time in this fixed order. If a get() call throws, the fields
    // assigned before it keep their new values and the later ones keep whatever they held before.
    injectFwUpdateChecker(instance, fwUpdateCheckerProvider.get());
    injectPackageUtil(instance, packageUtilProvider.get());
    injectMediaController(instance, mediaControllerProvider.get());
    injectMainBus(instance, mainBusProvider.get());
    injectScreenManagerBus(instance, screenManagerBusProvider.get());
    injectRestartUtil(instance, restartUtilProvider.get());
    injectScreenManager(instance, screenManagerProvider.get());
    injectAutostopPlaybackManager(instance, autostopPlaybackManagerProvider.get());
    injectDensityUtil(instance, densityUtilProvider.get());
    injectMediaSessionManager(instance, mediaSessionManagerProvider.get());
    injectMemoryManagement(instance, memoryManagementProvider.get());
    injectAccountUtil(instance, accountUtilProvider.get());
    injectCleanUtil(instance, cleanUtilProvider.get());
    injectAlertDialogUtil(instance, alertDialogUtilProvider.get());
    injectPlaybackQueue(instance, playbackQueueProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectPinLockManager(instance, pinLockManagerProvider.get());
    injectBeaconFwUpdateChecker(instance, beaconFwUpdateCheckerProvider.get());
    // The Boolean from get() is unboxed to match the primitive parameter of
    // injectHasPictureInPictureSupport. A null value throws a NullPointerException at this point,
    // leaving this field and every later field unassigned.
    injectHasPictureInPictureSupport(instance, hasPictureInPictureSupportProvider.get());
    injectApi(instance, apiProvider.get());
    injectAppUpdateCheckUtil(instance, appUpdateCheckUtilProvider.get());
    injectMuteChangedManager(instance, muteChangedManagerProvider.get());
    injectFullscreenChangedManager(instance, fullscreenChangedManagerProvider.get());
    injectFragmentScreenshotUtil(instance, fragmentScreenshotUtilProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectHeartBeatManager(instance, heartBeatManagerProvider.get());
    injectCollectorApi(instance, collectorApiProvider.get());
    injectPinInfo(instance, pinInfoProvider.get());
    // Last assignment in the sequence, with the same unboxing as hasPictureInPictureSupport. After
    // this call returns, all 29 fields have been written.
    injectIsPipDisabled(instance, isPipDisabledProvider.get());
  }

  /**
   * Each static setter assigns one field directly. It compiles only while that field of
   * MainActivity is not private, because this class sits in the same package and writes the field
   * without any accessor.
   */
  public static void injectFwUpdateChecker(MainActivity instance, FwUpdateChecker fwUpdateChecker) {
    instance.fwUpdateChecker = fwUpdateChecker;
  }

  public static void injectPackageUtil(MainActivity instance, PackageUtil packageUtil) {
    instance.packageUtil = packageUtil;
  }

  public static void injectMediaController(MainActivity instance, MediaController mediaController) {
    instance.mediaController = mediaController;
  }

  /**
   * MainRxBus sits in this class's own package, which is why it needs no import.
   */
  public static void injectMainBus(MainActivity instance, MainRxBus mainBus) {
    instance.mainBus = mainBus;
  }

  public static void injectScreenManagerBus(MainActivity instance,
      ScreenManagerBus screenManagerBus) {
    instance.screenManagerBus = screenManagerBus;
  }

  public static void injectRestartUtil(MainActivity instance, RestartUtil restartUtil) {
    instance.restartUtil = restartUtil;
  }

  /**
   * The activity receives the ScreenManager and the ScreenManagerBus through two separate
   * providers, so the two are not guaranteed to be tied together by this class.
   */
  public static void injectScreenManager(MainActivity instance, ScreenManager screenManager) {
    instance.screenManager = screenManager;
  }

  public static void injectAutostopPlaybackManager(MainActivity instance,
      AutostopPlaybackManager autostopPlaybackManager) {
    instance.autostopPlaybackManager = autostopPlaybackManager;
  }

  public static void injectDensityUtil(MainActivity instance, DensityUtil densityUtil) {
    instance.densityUtil = densityUtil;
  }

  public static void injectMediaSessionManager(MainActivity instance,
      MediaSessionManager mediaSessionManager) {
    instance.mediaSessionManager = mediaSessionManager;
  }

  public static void injectMemoryManagement(MainActivity instance,
      MemoryManagement memoryManagement) {
    instance.memoryManagement = memoryManagement;
  }

  public static void injectAccountUtil(MainActivity instance, AccountUtil accountUtil) {
    instance.accountUtil = accountUtil;
  }

  public static void injectCleanUtil(MainActivity instance, CleanUtil cleanUtil) {
    instance.cleanUtil = cleanUtil;
  }

  public static void injectAlertDialogUtil(MainActivity instance,
      AlertDialogUtil alertDialogUtil) {
    instance.alertDialogUtil = alertDialogUtil;
  }

  public static void injectPlaybackQueue(MainActivity instance, PlaybackQueue playbackQueue) {
    instance.playbackQueue = playbackQueue;
  }

  public static void injectUserService(MainActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectPinLockManager(MainActivity instance, PinLockManager pinLockManager) {
    instance.pinLockManager = pinLockManager;
  }

  public static void injectBeaconFwUpdateChecker(MainActivity instance,
      BeaconFwUpdateChecker beaconFwUpdateChecker) {
    instance.beaconFwUpdateChecker = beaconFwUpdateChecker;
  }

  /**
   * The qualifier names which Boolean binding this setter stands for. Because both boolean flags
   * share a type, the name is the only thing that tells them apart outside this class.
   */
  @Named("hasPictureInPictureSupport")
  public static void injectHasPictureInPictureSupport(MainActivity instance,
      boolean hasPictureInPictureSupport) {
    // Stores a primitive, so the field can never be null; before injection it is false.
    instance.hasPictureInPictureSupport = hasPictureInPictureSupport;
  }

  /**
   * Only the reference is stored; the setter does not check for null, so a null api is assigned as
   * given.
   */
  public static void injectApi(MainActivity instance, Api api) {
    instance.api = api;
  }

  public static void injectAppUpdateCheckUtil(MainActivity instance,
      AppUpdateCheckUtil appUpdateCheckUtil) {
    instance.appUpdateCheckUtil = appUpdateCheckUtil;
  }

  public static void injectMuteChangedManager(MainActivity instance,
      VastMuteChangedManager muteChangedManager) {
    instance.muteChangedManager = muteChangedManager;
  }

  public static void injectFullscreenChangedManager(MainActivity instance,
      VastFullscreenChangedManager fullscreenChangedManager) {
    instance.fullscreenChangedManager = fullscreenChangedManager;
  }

  public static void injectFragmentScreenshotUtil(MainActivity instance,
      FragmentScreenshotUtil fragmentScreenshotUtil) {
    instance.fragmentScreenshotUtil = fragmentScreenshotUtil;
  }

  /**
   * The provider field has the same name as the injected type, but injectMembers calls get() on it
   * before passing the value here, so this setter always receives the StringProvider object
   * itself.
   */
  public static void injectStringProvider(MainActivity instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectHeartBeatManager(MainActivity instance,
      HeartBeatManager heartBeatManager) {
    instance.heartBeatManager = heartBeatManager;
  }

  public static void injectCollectorApi(MainActivity instance, CollectorApi collectorApi) {
    instance.collectorApi = collectorApi;
  }

  /**
   * Takes the object exactly as the provider returned it. No copy is made here, so the activity
   * and any other holder of the same PinInfo share one object.
   */
  public static void injectPinInfo(MainActivity instance, PinInfo pinInfo) {
    instance.pinInfo = pinInfo;
  }

  /**
   * Qualifier for the second boolean flag, matching the name given to the binding for
   * isPipDisabledProvider.
   */
  @Named("isPipDisabled")
  public static void injectIsPipDisabled(MainActivity instance, boolean isPipDisabled) {
    // A plain primitive write, with the same rules as hasPictureInPictureSupport: never null, and
    // false until injection runs.
    instance.isPipDisabled = isPipDisabled;
  }
}
