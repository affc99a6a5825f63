/*
 * Builds VastXmlParser objects for Dagger from a DateTimeParser provider and an Integer provider.
 * get() resolves both and passes them to newInstance, which calls the constructor. create only
 * stores the providers.
 */
package cz.garrolix.android.vast.xml;

import cz.garrolix.android.common.time.DateTimeParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VastXmlParser_Factory implements Factory<VastXmlParser> {
  private final Provider<DateTimeParser> dateTimeParserProvider;

  /**
   * Supplies a boxed Integer that newInstance receives as a primitive int.
   */
  private final Provider<Integer> streamQualityProvider;

  public VastXmlParser_Factory(Provider<DateTimeParser> dateTimeParserProvider,
      Provider<Integer> streamQualityProvider) {
    this.dateTimeParserProvider = dateTimeParserProvider;
    this.streamQualityProvider = streamQualityProvider;
  }

  @Override
  public VastXmlParser get() {
    // Both providers are queried on every call, DateTimeParser first. A null Integer from
    // streamQualityProvider throws NullPointerException when it is unboxed to int.
    return newInstance(dateTimeParserProvider.get(), streamQualityProvider.get());
  }

  public static VastXmlParser_Factory create(Provider<DateTimeParser> dateTimeParserProvider,
      Provider<Integer> streamQualityProvider) {
    return new VastXmlParser_Factory(dateTimeParserProvider, streamQualityProvider);
  }

  public static VastXmlParser newInstance(DateTimeParser dateTimeParserProvider,
      int streamQualityProvider) {
    return new VastXmlParser(dateTimeParserProvider, streamQualityProvider);
  }
}
