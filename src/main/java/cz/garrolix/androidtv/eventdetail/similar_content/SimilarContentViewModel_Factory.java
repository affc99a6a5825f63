/*
 * Creates SimilarContentViewModel objects from a content repository and an event detail
 * repository. get() resolves both providers on every call and forwards the values to newInstance,
 * which calls the constructor. create only wraps the providers and resolves nothing.
 */
package cz.garrolix.androidtv.eventdetail.similar_content;

import cz.garrolix.android.repository.ContentRepository;
import cz.garrolix.android.repository.EventDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimilarContentViewModel_Factory implements Factory<SimilarContentViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<EventDetailRepository> eventDetailRepositoryProvider;

  public SimilarContentViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<EventDetailRepository> eventDetailRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.eventDetailRepositoryProvider = eventDetailRepositoryProvider;
  }

  @Override
  public SimilarContentViewModel get() {
    // Each call builds a new view model. The content repository is fetched before the event detail
    // repository, so a failure in the first provider stops the second from being asked.
    return newInstance(contentRepositoryProvider.get(), eventDetailRepositoryProvider.get());
  }

  public static SimilarContentViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<EventDetailRepository> eventDetailRepositoryProvider) {
    return new SimilarContentViewModel_Factory(contentRepositoryProvider, eventDetailRepositoryProvider);
  }

  /**
   * Static route for callers that already hold both repositories; arguments are passed through
   * unchecked.
   */
  public static SimilarContentViewModel newInstance(ContentRepository contentRepository,
      EventDetailRepository eventDetailRepository) {
    return new SimilarContentViewModel(contentRepository, eventDetailRepository);
  }
}
