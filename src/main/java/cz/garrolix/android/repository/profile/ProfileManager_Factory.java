/*
 * Dagger factory for ProfileManager. create or the constructor stores four providers. Each get
 * resolves all four at that moment and passes them to newInstance, which calls the ProfileManager
 * constructor in the same order. Nothing is cached here, so every get yields a new manager unless
 * the component scopes it.
 */
package cz.garrolix.android.repository.profile;

import cz.garrolix.android.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileManager_Factory implements Factory<ProfileManager> {
  private final Provider<ProfilePreferencesWrapper> preferencesWrapperProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  /**
   * Supplies the ProfileBus that becomes the fourth constructor argument, whatever the field name
   * suggests.
   */
  private final Provider<ProfileBus> profileUtilProvider;

  public ProfileManager_Factory(Provider<ProfilePreferencesWrapper> preferencesWrapperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ProfileBus> profileUtilProvider) {
    this.preferencesWrapperProvider = preferencesWrapperProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profileUtilProvider = profileUtilProvider;
  }

  /**
   * Arguments are evaluated left to right, so a provider that throws stops construction before any
   * later provider is touched.
   */
  @Override
  public ProfileManager get() {
    return newInstance(preferencesWrapperProvider.get(), userRepositoryProvider.get(),
        profileRepositoryProvider.get(), profileUtilProvider.get());
  }

  public static ProfileManager_Factory create(
      Provider<ProfilePreferencesWrapper> preferencesWrapperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ProfileBus> profileUtilProvider) {
    return new ProfileManager_Factory(preferencesWrapperProvider, userRepositoryProvider,
        profileRepositoryProvider, profileUtilProvider);
  }

  public static ProfileManager newInstance(ProfilePreferencesWrapper preferencesWrapper,
      UserRepository userRepository, ProfileRepository profileRepository,
      ProfileBus profileUtil) {
    return new ProfileManager(preferencesWrapper, userRepository, profileRepository, profileUtil);
  }
}
