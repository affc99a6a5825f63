/*
 * Produces SearchViewModel instances for Dagger from providers of a ContentRepository, a
 * SearchLastStateProvider and a PinInfo. Construction just keeps the providers. Each get resolves
 * all three and hands them to newInstance, the one place that invokes the view model's
 * constructor.
 */
package cz.garrolix.androidtv.search;

import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtype"
})
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<SearchLastStateProvider> searchLastStateProvider;

  private final Provider<PinInfo> pinInfoProvider;

  public SearchViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<SearchLastStateProvider> searchLastStateProvider,
      Provider<PinInfo> pinInfoProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.searchLastStateProvider = searchLastStateProvider;
    this.pinInfoProvider = pinInfoProvider;
  }

  @Override
  public SearchViewModel get() {
    // Whether view models share a SearchLastStateProvider depends on how that provider is scoped.
    // Its own factory returns a new one on each get.
    return newInstance(contentRepositoryProvider.get(), searchLastStateProvider.get(), pinInfoProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<SearchLastStateProvider> searchLastStateProvider,
      Provider<PinInfo> pinInfoProvider) {
    return new SearchViewModel_Factory(contentRepositoryProvider, searchLastStateProvider, pinInfoProvider);
  }

  // Takes already resolved dependencies, for callers that build the view model without going
  // through providers.
  public static SearchViewModel newInstance(ContentRepository contentRepository,
      SearchLastStateProvider searchLastStateProvider, PinInfo pinInfo) {
    return new SearchViewModel(contentRepository, searchLastStateProvider, pinInfo);
  }
}
