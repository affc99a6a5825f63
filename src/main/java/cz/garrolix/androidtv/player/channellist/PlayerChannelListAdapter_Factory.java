/*
 * Creates PlayerChannelListAdapter objects for a Dagger object graph from five stored providers.
 * The constructor and create only keep the providers. Each get call pulls a Context, CardUtils,
 * PinInfo, DynamicLayoutUtil and ChannelPositionUtil and forwards them through newInstance to the
 * adapter constructor in that parameter order.
 */
package cz.garrolix.androidtv.player.channellist;

import android.content.Context;

import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.androidtv.component.card.CardUtils;
import cz.garrolix.androidtv.util.ChannelPositionUtil;
import cz.garrolix.androidtv.util.DynamicLayoutUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerChannelListAdapter_Factory implements Factory<PlayerChannelListAdapter> {
  private final Provider<Context> appContextProvider;

  /**
   * Each provider is queried anew on every get call, so sharing between adapters is decided by the
   * provider, not by this factory.
   */
  private final Provider<CardUtils> cardUtilsProvider;

  private final Provider<PinInfo> pinInfoProvider;

  private final Provider<DynamicLayoutUtil> dynamicLayoutUtilProvider;

  private final Provider<ChannelPositionUtil> channelPositionUtilProvider;

  public PlayerChannelListAdapter_Factory(Provider<Context> appContextProvider,
      Provider<CardUtils> cardUtilsProvider, Provider<PinInfo> pinInfoProvider,
      Provider<DynamicLayoutUtil> dynamicLayoutUtilProvider,
      Provider<ChannelPositionUtil> channelPositionUtilProvider) {
    this.appContextProvider = appContextProvider;
    this.cardUtilsProvider = cardUtilsProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.dynamicLayoutUtilProvider = dynamicLayoutUtilProvider;
    this.channelPositionUtilProvider = channelPositionUtilProvider;
  }

  /**
   * Arguments are evaluated left to right, so an exception from an earlier provider stops later
   * ones from being asked.
   */
  @Override
  public PlayerChannelListAdapter get() {
    return newInstance(appContextProvider.get(), cardUtilsProvider.get(), pinInfoProvider.get(), dynamicLayoutUtilProvider.get(), channelPositionUtilProvider.get());
  }

  public static PlayerChannelListAdapter_Factory create(Provider<Context> appContextProvider,
      Provider<CardUtils> cardUtilsProvider, Provider<PinInfo> pinInfoProvider,
      Provider<DynamicLayoutUtil> dynamicLayoutUtilProvider,
      Provider<ChannelPositionUtil> channelPositionUtilProvider) {
    return new PlayerChannelListAdapter_Factory(appContextProvider, cardUtilsProvider, pinInfoProvider, dynamicLayoutUtilProvider, channelPositionUtilProvider);
  }

  /**
   * Builds the adapter directly from the given values without touching the stored providers;
   * callers must supply them in the constructor's order.
   */
  public static PlayerChannelListAdapter newInstance(Context appContext, CardUtils cardUtils,
      PinInfo pinInfo, DynamicLayoutUtil dynamicLayoutUtil,
      ChannelPositionUtil channelPositionUtil) {
    return new PlayerChannelListAdapter(appContext, cardUtils, pinInfo, dynamicLayoutUtil, channelPositionUtil);
  }
}
