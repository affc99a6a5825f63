/*
 * Fills three fields of an existing SimilarContentFragment.InnerSimilarContentFragment: the
 * presenter selector, the poster row adapter and the string provider. injectMembers asks each
 * stored provider for one value and hands it to a static setter that writes the field directly.
 * Those fields must therefore be reachable from this package. The static setters can also be
 * called alone to set a single field without any provider. The fragment itself is created
 * elsewhere, so these fields hold injected values only after injectMembers has run on that
 * instance.
 */
package cz.garrolix.androidtv.eventdetail.similar_content;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.androidtv.eventdetail.similar_content.components.SimilarContentPresenterSelector;
import cz.garrolix.androidtv.homescreen.poster.PosterRowAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimilarContentFragment_InnerSimilarContentFragment_MembersInjector implements MembersInjector<SimilarContentFragment.InnerSimilarContentFragment> {
  private final Provider<SimilarContentPresenterSelector> similarContentPresenterSelectorProvider;

  private final Provider<PosterRowAdapter> similarContentAdapterProvider;

  private final Provider<StringProvider> stringProvider;

  public SimilarContentFragment_InnerSimilarContentFragment_MembersInjector(
      Provider<SimilarContentPresenterSelector> similarContentPresenterSelectorProvider,
      Provider<PosterRowAdapter> similarContentAdapterProvider,
      Provider<StringProvider> stringProvider) {
    this.similarContentPresenterSelectorProvider = similarContentPresenterSelectorProvider;
    this.similarContentAdapterProvider = similarContentAdapterProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<SimilarContentFragment.InnerSimilarContentFragment> create(
      Provider<SimilarContentPresenterSelector> similarContentPresenterSelectorProvider,
      Provider<PosterRowAdapter> similarContentAdapterProvider,
      Provider<StringProvider> stringProvider) {
    return new SimilarContentFragment_InnerSimilarContentFragment_MembersInjector(similarContentPresenterSelectorProvider, similarContentAdapterProvider, stringProvider);
  }

  @Override
  public void injectMembers(
      SimilarContentFragment.InnerSimilarContentFragment instance) {
    // Fields are set in a fixed order: selector, then adapter, then string provider. If a provider
    // throws partway, the fields already set keep their new values, and the later ones keep
    // whatever they held before.
    injectSimilarContentPresenterSelector(instance, similarContentPresenterSelectorProvider.get());
    injectSimilarContentAdapter(instance, similarContentAdapterProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectSimilarContentPresenterSelector(
      SimilarContentFragment.InnerSimilarContentFragment instance,
      SimilarContentPresenterSelector similarContentPresenterSelector) {
    // Plain field write that replaces any earlier value. A null argument is stored as is, because
    // no check is made.
    instance.similarContentPresenterSelector = similarContentPresenterSelector;
  }

  public static void injectSimilarContentAdapter(
      SimilarContentFragment.InnerSimilarContentFragment instance,
      PosterRowAdapter similarContentAdapter) {
    // Each call to injectMembers asks the provider again, so injecting twice may store a different
    // adapter object, depending on that provider's scope.
    instance.similarContentAdapter = similarContentAdapter;
  }

  public static void injectStringProvider(
      SimilarContentFragment.InnerSimilarContentFragment instance, StringProvider stringProvider) {
    // Same direct write with no null check; a second call simply overwrites the field.
    instance.stringProvider = stringProvider;
  }
}
