/*
 * Builds EpgCacheDatabaseCalls objects for Dagger from four providers: an RxRoomTransaction, an
 * EpgRangeDao, a ProgramDao and a ChannelIdDao. The constructor and create only store the
 * providers, and nothing is looked up until get. Each get resolves all four and passes them to
 * newInstance, the single place that calls the target constructor.
 */
package cz.garrolix.androidtv.repository.epg;

import cz.garrolix.android.database.RxRoomTransaction;
import cz.garrolix.android.database.dao.ChannelIdDao;
import cz.garrolix.android.database.dao.EpgRangeDao;
import cz.garrolix.android.database.dao.ProgramDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtype"
})
public final class EpgCacheDatabaseCalls_Factory implements Factory<EpgCacheDatabaseCalls> {
  private final Provider<RxRoomTransaction> rxRoomTransactionProvider;

  private final Provider<EpgRangeDao> epgRangeDaoProvider;

  private final Provider<ProgramDao> programDaoProvider;

  private final Provider<ChannelIdDao> channelIdDaoProvider;

  public EpgCacheDatabaseCalls_Factory(
      Provider<RxRoomTransaction> rxRoomTransactionProvider,
      Provider<EpgRangeDao> epgRangeDaoProvider, Provider<ProgramDao> programDaoProvider,
      Provider<ChannelIdDao> channelIdDaoProvider) {
    this.rxRoomTransactionProvider = rxRoomTransactionProvider;
    this.epgRangeDaoProvider = epgRangeDaoProvider;
    this.programDaoProvider = programDaoProvider;
    this.channelIdDaoProvider = channelIdDaoProvider;
  }

  @Override
  public EpgCacheDatabaseCalls get() {
    // The providers are queried in constructor-argument order, and each call produces a new
    // EpgCacheDatabaseCalls. If any provider throws, the exception propagates before construction.
    return newInstance(rxRoomTransactionProvider.get(), epgRangeDaoProvider.get(), programDaoProvider.get(), channelIdDaoProvider.get());
  }

  // Same as the constructor; no dependency is fetched here.
  public static EpgCacheDatabaseCalls_Factory create(
      Provider<RxRoomTransaction> rxRoomTransactionProvider,
      Provider<EpgRangeDao> epgRangeDaoProvider, Provider<ProgramDao> programDaoProvider,
      Provider<ChannelIdDao> channelIdDaoProvider) {
    return new EpgCacheDatabaseCalls_Factory(rxRoomTransactionProvider, epgRangeDaoProvider, programDaoProvider, channelIdDaoProvider);
  }

  // Lets a caller that already holds the four dependencies build the object without going through
  // providers.
  public static EpgCacheDatabaseCalls newInstance(RxRoomTransaction rxRoomTransaction,
      EpgRangeDao epgRangeDao, ProgramDao programDao, ChannelIdDao channelIdDao) {
    return new EpgCacheDatabaseCalls(rxRoomTransaction, epgRangeDao, programDao, channelIdDao);
  }
}
