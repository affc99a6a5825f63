/*
 * Supplies the ChannelGridViewModel key string from KeyModule as a Dagger factory. The JVM creates
 * one shared instance when create() first loads the holder class. provide() rejects a null return
 * through checkNotNullFromProvides.
 */
package cz.garrolix.androidtv.channel.grid;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelGridViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChannelGridViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChannelGridViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChannelGridViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelGridViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
