/*
 * Fills fourteen fields of an already created PlayerFragment with values drawn from providers.
 * injectMembers asks each provider once and hands the value to a matching static inject method.
 * Each of these methods assigns one fragment field directly, so those fields must be reachable
 * from this package. Calling injectMembers again asks every provider anew and overwrites the
 * earlier values. No constructor of the fragment runs here.
 */
package cz.garrolix.androidtv.player;

import cz.garrolix.android.common.media.queue.PlaybackQueue;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.entities.playable.PlayableConverter;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.androidtv.error.ErrorHandler;
import cz.garrolix.androidtv.main.MainRxBus;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;
import cz.garrolix.androidtv.player.epg.LocalEpgAdapter;
import cz.garrolix.androidtv.util.DrawableProvider;
import cz.garrolix.androidtv.util.DynamicLayoutUtil;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.UserServiceUtil;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<DrawableProvider> drawableProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<MainRxBus> mainBusProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<LocalEpgAdapter> localEpgAdapterProvider;

  private final Provider<PlaybackQueue> playbackQueueProvider;

  private final Provider<PlayableConverter> playableConverterProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<PreferenceUtil2> preferencesProvider;

  private final Provider<DynamicLayoutUtil> dynamicLayoutUtilProvider;

  private final Provider<PinInfo> pinInfoProvider;

  /**
   * Yields a boxed Boolean that is unboxed when passed to injectHasPictureInPictureSupport. A null
   * from this provider would throw NullPointerException at that point.
   */
  private final Provider<Boolean> hasPictureInPictureSupportProvider;

  private final Provider<UserServiceUtil> userServiceUtilProvider;

  /**
   * Stores the fourteen providers without calling any of them. Nothing is resolved until
   * injectMembers runs.
   */
  public PlayerFragment_MembersInjector(Provider<DrawableProvider> drawableProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider, Provider<MainRxBus> mainBusProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<LocalEpgAdapter> localEpgAdapterProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<PlayableConverter> playableConverterProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<StringProvider> stringProvider,
      Provider<PreferenceUtil2> preferencesProvider,
      Provider<DynamicLayoutUtil> dynamicLayoutUtilProvider, Provider<PinInfo> pinInfoProvider,
      Provider<Boolean> hasPictureInPictureSupportProvider,
      Provider<UserServiceUtil> userServiceUtilProvider) {
    this.drawableProvider = drawableProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.mainBusProvider = mainBusProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.localEpgAdapterProvider = localEpgAdapterProvider;
    this.playbackQueueProvider = playbackQueueProvider;
    this.playableConverterProvider = playableConverterProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.stringProvider = stringProvider;
    this.preferencesProvider = preferencesProvider;
    this.dynamicLayoutUtilProvider = dynamicLayoutUtilProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.hasPictureInPictureSupportProvider = hasPictureInPictureSupportProvider;
    this.userServiceUtilProvider = userServiceUtilProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface, so callers depend only on
   * injectMembers. The argument order mirrors the constructor's.
   */
  public static MembersInjector<PlayerFragment> create(
      Provider<DrawableProvider> drawableProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<MainRxBus> mainBusProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<LocalEpgAdapter> localEpgAdapterProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<PlayableConverter> playableConverterProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<StringProvider> stringProvider,
      Provider<PreferenceUtil2> preferencesProvider,
      Provider<DynamicLayoutUtil> dynamicLayoutUtilProvider, Provider<PinInfo> pinInfoProvider,
      Provider<Boolean> hasPictureInPictureSupportProvider,
      Provider<UserServiceUtil> userServiceUtilProvider) {
    return new PlayerFragment_MembersInjector(drawableProvider, screenManagerBusProvider, mainBusProvider, playableFactoryProvider, localEpgAdapterProvider, playbackQueueProvider, playableConverterProvider, errorHandlerProvider, stringProvider, preferencesProvider, dynamicLayoutUtilProvider, pinInfoProvider, hasPictureInPictureSupportProvider, userServiceUtilProvider);
  }

  /**
   * Fields are set one after another in this fixed order. If a provider throws partway through,
   * the fields before it already hold new values and the rest keep their previous ones.
   */
  @Override
  public void injectMembers(PlayerFragment instance) {
    // Each provider is asked exactly once per injectMembers call, so a provider that creates
    // objects yields a new value on each injection.
    injectDrawableProvider(instance, drawableProvider.get());
    injectScreenManagerBus(instance, screenManagerBusProvider.get());
    injectMainBus(instance, mainBusProvider.get());
    injectPlayableFactory(instance, playableFactoryProvider.get());
    injectLocalEpgAdapter(instance, localEpgAdapterProvider.get());
    injectPlaybackQueue(instance, playbackQueueProvider.get());
    injectPlayableConverter(instance, playableConverterProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDynamicLayoutUtil(instance, dynamicLayoutUtilProvider.get());
    injectPinInfo(instance, pinInfoProvider.get());
    // The Boolean from the provider is unboxed here to match the primitive parameter.
    injectHasPictureInPictureSupport(instance, hasPictureInPictureSupportProvider.get());
    injectUserServiceUtil(instance, userServiceUtilProvider.get());
  }

  /**
   * Like the other static inject methods, this can be called alone to set a single field from a
   * value the caller already holds, with no provider involved.
   */
  public static void injectDrawableProvider(PlayerFragment instance,
      DrawableProvider drawableProvider) {
    instance.drawableProvider = drawableProvider;
  }

  public static void injectScreenManagerBus(PlayerFragment instance,
      ScreenManagerBus screenManagerBus) {
    instance.screenManagerBus = screenManagerBus;
  }

  public static void injectMainBus(PlayerFragment instance, MainRxBus mainBus) {
    instance.mainBus = mainBus;
  }

  public static void injectPlayableFactory(PlayerFragment instance,
      PlayableFactory playableFactory) {
    instance.playableFactory = playableFactory;
  }

  public static void injectLocalEpgAdapter(PlayerFragment instance,
      LocalEpgAdapter localEpgAdapter) {
    instance.localEpgAdapter = localEpgAdapter;
  }

  public static void injectPlaybackQueue(PlayerFragment instance, PlaybackQueue playbackQueue) {
    instance.playbackQueue = playbackQueue;
  }

  public static void injectPlayableConverter(PlayerFragment instance,
      PlayableConverter playableConverter) {
    instance.playableConverter = playableConverter;
  }

  public static void injectErrorHandler(PlayerFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectStringProvider(PlayerFragment instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectPreferences(PlayerFragment instance,
      PreferenceUtil2 preferences) {
    instance.preferences = preferences;
  }

  public static void injectDynamicLayoutUtil(PlayerFragment instance,
      DynamicLayoutUtil dynamicLayoutUtil) {
    instance.dynamicLayoutUtil = dynamicLayoutUtil;
  }

  public static void injectPinInfo(PlayerFragment instance, PinInfo pinInfo) {
    instance.pinInfo = pinInfo;
  }

  /**
   * The qualifier name ties this value to the binding named hasPictureInPictureSupport, keeping it
   * apart from any other Boolean binding.
   */
  @Named("hasPictureInPictureSupport")
  public static void injectHasPictureInPictureSupport(PlayerFragment instance,
      boolean hasPictureInPictureSupport) {
    // The field takes a primitive boolean, so it always holds true or false after injection.
    instance.hasPictureInPictureSupport = hasPictureInPictureSupport;
  }

  public static void injectUserServiceUtil(PlayerFragment instance,
      UserServiceUtil userServiceUtil) {
    instance.userServiceUtil = userServiceUtil;
  }
}
