/*
 * Sets the StringProvider field of a CategorizedChannelsFragment for Dagger. injectMembers fetches
 * one value from the provider and hands it to the static setter, which assigns the field directly,
 * so that field must not be private.
 */
package cz.garrolix.androidtv.channel.categorized;

import cz.garrolix.android.common.translations.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategorizedChannelsFragment_MembersInjector implements MembersInjector<CategorizedChannelsFragment> {
  private final Provider<StringProvider> stringProvider;

  public CategorizedChannelsFragment_MembersInjector(Provider<StringProvider> stringProvider) {
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<CategorizedChannelsFragment> create(
      Provider<StringProvider> stringProvider) {
    return new CategorizedChannelsFragment_MembersInjector(stringProvider);
  }

  @Override
  public void injectMembers(CategorizedChannelsFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one
    // StringProvider depends on how its binding is scoped.
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectStringProvider(CategorizedChannelsFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
