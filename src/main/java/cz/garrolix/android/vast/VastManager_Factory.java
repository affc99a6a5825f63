/*
 * Builds VastManager objects for Dagger from seven providers. get() resolves each provider once,
 * in constructor order, and hands the values to newInstance, which calls the VastManager
 * constructor. create only wraps the providers in a factory. newInstance lets callers build a
 * VastManager from values they already hold.
 */
package cz.garrolix.android.vast;

import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.vast.eventhandler.VastEventHandler;
import cz.garrolix.android.vast.provider.BlockUtil;
import cz.garrolix.android.vast.provider.VastProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VastManager_Factory implements Factory<VastManager> {
  private final Provider<VastProvider> vastProvider;

  private final Provider<VastEventHandler> eventHandlerProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<BlockUtil> blockUtilProvider;

  private final Provider<VastFreeSeek> vastFreeSeekProvider;

  private final Provider<VastPreRoll> vastPreRollProvider;

  /**
   * Supplies a boxed Boolean that is unboxed to the constructor's primitive boolean when get()
   * runs.
   */
  private final Provider<Boolean> supportClientAdsProvider;

  public VastManager_Factory(Provider<VastProvider> vastProvider,
      Provider<VastEventHandler> eventHandlerProvider,
      Provider<PlayableFactory> playableFactoryProvider, Provider<BlockUtil> blockUtilProvider,
      Provider<VastFreeSeek> vastFreeSeekProvider, Provider<VastPreRoll> vastPreRollProvider,
      Provider<Boolean> supportClientAdsProvider) {
    this.vastProvider = vastProvider;
    this.eventHandlerProvider = eventHandlerProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.blockUtilProvider = blockUtilProvider;
    this.vastFreeSeekProvider = vastFreeSeekProvider;
    this.vastPreRollProvider = vastPreRollProvider;
    this.supportClientAdsProvider = supportClientAdsProvider;
  }

  @Override
  public VastManager get() {
    // Each call resolves all seven providers again and builds a new VastManager. If
    // supportClientAdsProvider yields null, unboxing throws NullPointerException before the
    // constructor runs.
    return newInstance(vastProvider.get(), eventHandlerProvider.get(), playableFactoryProvider.get(), blockUtilProvider.get(), vastFreeSeekProvider.get(), vastPreRollProvider.get(), supportClientAdsProvider.get());
  }

  public static VastManager_Factory create(Provider<VastProvider> vastProvider,
      Provider<VastEventHandler> eventHandlerProvider,
      Provider<PlayableFactory> playableFactoryProvider, Provider<BlockUtil> blockUtilProvider,
      Provider<VastFreeSeek> vastFreeSeekProvider, Provider<VastPreRoll> vastPreRollProvider,
      Provider<Boolean> supportClientAdsProvider) {
    // Only stores the providers; none of them is queried until get() is called.
    return new VastManager_Factory(vastProvider, eventHandlerProvider, playableFactoryProvider, blockUtilProvider, vastFreeSeekProvider, vastPreRollProvider, supportClientAdsProvider);
  }

  /**
   * Takes already-resolved values in the constructor's order, with the last one a primitive
   * boolean, so null cannot reach that argument from here.
   */
  public static VastManager newInstance(VastProvider vastProvider,
      VastEventHandler eventHandlerProvider, PlayableFactory playableFactoryProvider,
      BlockUtil blockUtilProvider, VastFreeSeek vastFreeSeekProvider,
      VastPreRoll vastPreRollProvider, boolean supportClientAdsProvider) {
    return new VastManager(vastProvider, eventHandlerProvider, playableFactoryProvider, blockUtilProvider, vastFreeSeekProvider, vastPreRollProvider, supportClientAdsProvider);
  }
}
