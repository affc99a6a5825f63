/*
 * Builds MainActivityViewModel objects from seventeen Provider fields for Dagger's Factory
 * contract. The constructor or the static create stores the providers without resolving them. Each
 * get call then asks every provider for a value and hands all seventeen values to newInstance,
 * which invokes the view model's constructor. The only state is those final provider references,
 * so one factory can serve any number of get calls, and each call returns a newly constructed view
 * model.
 */
package cz.garrolix.androidtv.main;

import android.content.Context;

import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.time.TimeUtil;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.HomeScreenRepository;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.SettingsRepository;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.android.repository.service.PinLockManager;
import cz.garrolix.androidtv.app.FireTvChecker;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;
import cz.garrolix.androidtv.repository.epg.EpgRepository;
import cz.garrolix.androidtv.util.PlayableLoader;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.UserServiceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  // Providers are kept rather than their values, so nothing is resolved when the factory is built.
  // Dependencies are fetched only when get runs, which lets scoped or lazily created objects be
  // supplied at that time.
  private final Provider<Context> contextProvider;

  private final Provider<ChannelRepository> channelsRepositoryProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  private final Provider<TimeUtil> timeUtilProvider;

  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<HomeScreenRepository> homeScreenRepositoryProvider;

  private final Provider<EpgRepository> epgRepositoryProvider;

  private final Provider<PlayableLoader> playableLoaderProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<FireTvChecker> fireTvCheckerProvider;

  // Unlike the fields around it, this field's name has no Provider suffix, yet it holds a Provider
  // of StringProvider; stringProvider.get() yields the StringProvider instance passed to the view
  // model.
  private final Provider<StringProvider> stringProvider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  private final Provider<UserServiceUtil> userServiceUtilProvider;

  // Parameter order follows the view model's constructor. The seventeen parameter types are all
  // different, so passing providers in the wrong order fails to compile rather than wiring a wrong
  // dependency. References are stored as given, without checks.
  public MainActivityViewModel_Factory(Provider<Context> contextProvider,
      Provider<ChannelRepository> channelsRepositoryProvider,
      Provider<PinLockManager> pinLockManagerProvider, Provider<TimeUtil> timeUtilProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<HomeScreenRepository> homeScreenRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<PlayableLoader> playableLoaderProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<FireTvChecker> fireTvCheckerProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<UserServiceUtil> userServiceUtilProvider) {
    this.contextProvider = contextProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.pinLockManagerProvider = pinLockManagerProvider;
    this.timeUtilProvider = timeUtilProvider;
    this.timeInfoProvider = timeInfoProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.homeScreenRepositoryProvider = homeScreenRepositoryProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.playableLoaderProvider = playableLoaderProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.fireTvCheckerProvider = fireTvCheckerProvider;
    this.stringProvider = stringProvider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
    this.userServiceUtilProvider = userServiceUtilProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // from contextProvider to userServiceUtilProvider. Any side effects of a provider, such as
    // creating a singleton on first use, happen in that order. An exception from any get ends the
    // call before the view model is created.
    return newInstance(contextProvider.get(), channelsRepositoryProvider.get(), pinLockManagerProvider.get(), timeUtilProvider.get(), timeInfoProvider.get(), settingsRepositoryProvider.get(), miscRepositoryProvider.get(), homeScreenRepositoryProvider.get(), epgRepositoryProvider.get(), playableLoaderProvider.get(), playableFactoryProvider.get(), screenManagerBusProvider.get(), preferenceUtil2Provider.get(), fireTvCheckerProvider.get(), stringProvider.get(), appUpdateCheckUtilProvider.get(), userServiceUtilProvider.get());
  }

  // Static equivalent of the constructor: it takes the same seventeen providers in the same order
  // and returns a new factory on each call.
  public static MainActivityViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ChannelRepository> channelsRepositoryProvider,
      Provider<PinLockManager> pinLockManagerProvider, Provider<TimeUtil> timeUtilProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<HomeScreenRepository> homeScreenRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<PlayableLoader> playableLoaderProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<FireTvChecker> fireTvCheckerProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<UserServiceUtil> userServiceUtilProvider) {
    return new MainActivityViewModel_Factory(contextProvider, channelsRepositoryProvider, pinLockManagerProvider, timeUtilProvider, timeInfoProvider, settingsRepositoryProvider, miscRepositoryProvider, homeScreenRepositoryProvider, epgRepositoryProvider, playableLoaderProvider, playableFactoryProvider, screenManagerBusProvider, preferenceUtil2Provider, fireTvCheckerProvider, stringProvider, appUpdateCheckUtilProvider, userServiceUtilProvider);
  }

  // Creates the view model directly from values that are already resolved, skipping the providers.
  // The get method relies on it, and other code can use it to build a MainActivityViewModel with
  // chosen dependencies.
  public static MainActivityViewModel newInstance(Context context,
      ChannelRepository channelsRepository, PinLockManager pinLockManager, TimeUtil timeUtil,
      TimeInfo timeInfo, SettingsRepository settingsRepository, MiscRepository miscRepository,
      HomeScreenRepository homeScreenRepository, EpgRepository epgRepository,
      PlayableLoader playableLoader, PlayableFactory playableFactory,
      ScreenManagerBus screenManagerBus, PreferenceUtil2 preferenceUtil2,
      FireTvChecker fireTvChecker, StringProvider stringProvider,
      AppUpdateCheckUtil appUpdateCheckUtil, UserServiceUtil userServiceUtil) {
    // Arguments are forwarded unchanged and in the same order, so this call is the single place
    // where the factory depends on MainActivityViewModel's constructor signature.
    return new MainActivityViewModel(context, channelsRepository, pinLockManager, timeUtil, timeInfo, settingsRepository, miscRepository, homeScreenRepository, epgRepository, playableLoader, playableFactory, screenManagerBus, preferenceUtil2, fireTvChecker, stringProvider, appUpdateCheckUtil, userServiceUtil);
  }
}
