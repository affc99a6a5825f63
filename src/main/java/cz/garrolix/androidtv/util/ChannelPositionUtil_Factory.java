/*
 * Supplies ChannelPositionUtil to Dagger: create stores the ChannelPositions and UserServiceUtil
 * providers, get resolves both and hands them to newInstance, and newInstance invokes the
 * constructor.
 */
package cz.garrolix.androidtv.util;

import cz.garrolix.android.repository.channel.ChannelPositions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelPositionUtil_Factory implements Factory<ChannelPositionUtil> {
  private final Provider<ChannelPositions> channelPositionsProvider;

  private final Provider<UserServiceUtil> userServiceUtilProvider;

  public ChannelPositionUtil_Factory(Provider<ChannelPositions> channelPositionsProvider,
      Provider<UserServiceUtil> userServiceUtilProvider) {
    this.channelPositionsProvider = channelPositionsProvider;
    this.userServiceUtilProvider = userServiceUtilProvider;
  }

  @Override
  public ChannelPositionUtil get() {
    // Nothing is cached here, so each get builds a new ChannelPositionUtil and resolves both
    // providers again; whether the dependencies are shared is decided by how those providers are
    // scoped.
    return newInstance(channelPositionsProvider.get(), userServiceUtilProvider.get());
  }

  public static ChannelPositionUtil_Factory create(
      Provider<ChannelPositions> channelPositionsProvider,
      Provider<UserServiceUtil> userServiceUtilProvider) {
    return new ChannelPositionUtil_Factory(channelPositionsProvider, userServiceUtilProvider);
  }

  public static ChannelPositionUtil newInstance(ChannelPositions channelPositions,
      UserServiceUtil userServiceUtil) {
    return new ChannelPositionUtil(channelPositions, userServiceUtil);
  }
}
