/*
 * Gives an existing RecommendationService its HomeScreenRepository by field injection, through
 * Dagger's MembersInjector contract. On every call, injectMembers asks the stored provider for a
 * repository and hands it to the static setter. The setter writes the field directly and
 * constructs nothing, so the service must already exist.
 */
package cz.garrolix.androidtv.recommendation.row;

import cz.garrolix.android.repository.HomeScreenRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtype"
})
public final class RecommendationService_MembersInjector implements MembersInjector<RecommendationService> {
  private final Provider<HomeScreenRepository> homeScreenRepositoryProvider;

  public RecommendationService_MembersInjector(
      Provider<HomeScreenRepository> homeScreenRepositoryProvider) {
    this.homeScreenRepositoryProvider = homeScreenRepositoryProvider;
  }

  public static MembersInjector<RecommendationService> create(
      Provider<HomeScreenRepository> homeScreenRepositoryProvider) {
    return new RecommendationService_MembersInjector(homeScreenRepositoryProvider);
  }

  @Override
  public void injectMembers(RecommendationService instance) {
    injectHomeScreenRepository(instance, homeScreenRepositoryProvider.get());
  }

  public static void injectHomeScreenRepository(RecommendationService instance,
      HomeScreenRepository homeScreenRepository) {
    // The field is assigned from this class, so it must stay visible within this package and
    // cannot be private.
    instance.homeScreenRepository = homeScreenRepository;
  }
}
