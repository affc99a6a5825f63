/*
 * Builds MainViewModel objects for Dagger from eight providers: the user repository, preferences,
 * the screen manager bus, the media controller, profile info, the heartbeat manager, the profile
 * bus and the profile manager. The constructor and create only store the providers, and nothing is
 * resolved until get runs. get pulls one value from each provider and passes them to newInstance,
 * which calls the MainViewModel constructor. A view model can therefore also be made by hand
 * through newInstance with explicit arguments.
 */
package cz.garrolix.androidtv.main.menu;

import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.repository.UserRepository;
import cz.garrolix.android.repository.messages.HeartBeatManager;
import cz.garrolix.android.repository.profile.ProfileBus;
import cz.garrolix.android.repository.profile.ProfileInfo;
import cz.garrolix.android.repository.profile.ProfileManager;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PreferenceUtil2> preferencesProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<ProfileInfo> profileInfoProvider;

  private final Provider<HeartBeatManager> heartBeatManagerProvider;

  private final Provider<ProfileBus> profileBusProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Providers are kept as given, with no null check. A null provider fails with a
   * NullPointerException only on the first call to get, not here.
   */
  public MainViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceUtil2> preferencesProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<ProfileInfo> profileInfoProvider,
      Provider<HeartBeatManager> heartBeatManagerProvider,
      Provider<ProfileBus> profileBusProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.mediaControllerProvider = mediaControllerProvider;
    this.profileInfoProvider = profileInfoProvider;
    this.heartBeatManagerProvider = heartBeatManagerProvider;
    this.profileBusProvider = profileBusProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call asks every provider again and returns a new MainViewModel. Whether the objects
    // inside are shared between view models depends on how those providers are bound. Arguments
    // follow the MainViewModel constructor order, from userRepository first to profileManager
    // last. Reordering that constructor therefore means changing this call and newInstance
    // together.
    return newInstance(userRepositoryProvider.get(), preferencesProvider.get(), screenManagerBusProvider.get(), mediaControllerProvider.get(), profileInfoProvider.get(), heartBeatManagerProvider.get(), profileBusProvider.get(), profileManagerProvider.get());
  }

  public static MainViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceUtil2> preferencesProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<ProfileInfo> profileInfoProvider,
      Provider<HeartBeatManager> heartBeatManagerProvider, Provider<ProfileBus> profileBusProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new MainViewModel_Factory(userRepositoryProvider, preferencesProvider, screenManagerBusProvider, mediaControllerProvider, profileInfoProvider, heartBeatManagerProvider, profileBusProvider, profileManagerProvider);
  }

  /**
   * Takes ready-made dependencies, so callers that already hold all eight objects can skip the
   * providers entirely.
   */
  public static MainViewModel newInstance(UserRepository userRepository,
      PreferenceUtil2 preferences, ScreenManagerBus screenManagerBus,
      MediaController mediaController, ProfileInfo profileInfo, HeartBeatManager heartBeatManager,
      ProfileBus profileBus, ProfileManager profileManager) {
    return new MainViewModel(userRepository, preferences, screenManagerBus, mediaController, profileInfo, heartBeatManager, profileBus, profileManager);
  }
}
