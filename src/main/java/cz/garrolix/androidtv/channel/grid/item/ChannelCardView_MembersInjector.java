/*
 * Fills four fields of an existing ChannelCardView: time info, PIN info, channel positions and a
 * channel position helper. Each dependency arrives as a Provider that the constructor stores.
 * injectMembers asks every provider for its current value and hands each one to a matching static
 * setter. The setters assign the fields directly, so those fields must be reachable from this
 * package. The view itself is never created here; only its fields are written.
 */
package cz.garrolix.androidtv.channel.grid.item;

import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.repository.channel.ChannelPositions;
import cz.garrolix.androidtv.util.ChannelPositionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelCardView_MembersInjector implements MembersInjector<ChannelCardView> {
  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<PinInfo> pinInfoProvider;

  private final Provider<ChannelPositions> channelPositionsProvider;

  private final Provider<ChannelPositionUtil> channelPositionUtilProvider;

  /**
   * Holds the providers rather than resolved values, so every injectMembers call resolves them
   * again. Whether two views share an instance depends on each provider.
   */
  public ChannelCardView_MembersInjector(Provider<TimeInfo> timeInfoProvider,
      Provider<PinInfo> pinInfoProvider, Provider<ChannelPositions> channelPositionsProvider,
      Provider<ChannelPositionUtil> channelPositionUtilProvider) {
    this.timeInfoProvider = timeInfoProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.channelPositionsProvider = channelPositionsProvider;
    this.channelPositionUtilProvider = channelPositionUtilProvider;
  }

  /**
   * Same result as calling the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<ChannelCardView> create(Provider<TimeInfo> timeInfoProvider,
      Provider<PinInfo> pinInfoProvider, Provider<ChannelPositions> channelPositionsProvider,
      Provider<ChannelPositionUtil> channelPositionUtilProvider) {
    return new ChannelCardView_MembersInjector(timeInfoProvider, pinInfoProvider, channelPositionsProvider, channelPositionUtilProvider);
  }

  @Override
  public void injectMembers(ChannelCardView instance) {
    // Providers are resolved in this order. If, say, the third get() throws, timeInfo and pinInfo
    // are already set while the last two fields stay untouched.
    injectTimeInfo(instance, timeInfoProvider.get());
    injectPinInfo(instance, pinInfoProvider.get());
    injectChannelPositions(instance, channelPositionsProvider.get());
    injectChannelPositionUtil(instance, channelPositionUtilProvider.get());
  }

  /**
   * Plain assignment with no null check, so passing null clears the field. Each setter can also be
   * used alone to set one dependency without providers.
   */
  public static void injectTimeInfo(ChannelCardView instance, TimeInfo timeInfo) {
    instance.timeInfo = timeInfo;
  }

  public static void injectPinInfo(ChannelCardView instance, PinInfo pinInfo) {
    instance.pinInfo = pinInfo;
  }

  public static void injectChannelPositions(ChannelCardView instance,
      ChannelPositions channelPositions) {
    instance.channelPositions = channelPositions;
  }

  public static void injectChannelPositionUtil(ChannelCardView instance,
      ChannelPositionUtil channelPositionUtil) {
    instance.channelPositionUtil = channelPositionUtil;
  }
}
