/*
 * Declares the hook through which a ChannelGridFragment receives its dependencies.
 */
package cz.garrolix.androidtv.channel.grid;

public interface ChannelGridFragment_GeneratedInjector {
  void injectChannelGridFragment(ChannelGridFragment channelGridFragment);
}
