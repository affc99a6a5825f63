/*
 * Builds EpgRepositoryRangeUtil objects for Dagger from a single EpgEdgeInfo provider. The
 * provider is only stored at construction. Each get looks up an EpgEdgeInfo and passes it to
 * newInstance, so every call returns a new EpgRepositoryRangeUtil.
 */
package cz.garrolix.androidtv.repository.epg;

import cz.garrolix.android.common.time.EpgEdgeInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtype"
})
public final class EpgRepositoryRangeUtil_Factory implements Factory<EpgRepositoryRangeUtil> {
  private final Provider<EpgEdgeInfo> epgEdgeInfoProvider;

  public EpgRepositoryRangeUtil_Factory(Provider<EpgEdgeInfo> epgEdgeInfoProvider) {
    this.epgEdgeInfoProvider = epgEdgeInfoProvider;
  }

  @Override
  public EpgRepositoryRangeUtil get() {
    return newInstance(epgEdgeInfoProvider.get());
  }

  public static EpgRepositoryRangeUtil_Factory create(Provider<EpgEdgeInfo> epgEdgeInfoProvider) {
    return new EpgRepositoryRangeUtil_Factory(epgEdgeInfoProvider);
  }

  public static EpgRepositoryRangeUtil newInstance(EpgEdgeInfo epgEdgeInfo) {
    return new EpgRepositoryRangeUtil(epgEdgeInfo);
  }
}
