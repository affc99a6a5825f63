/*
 * Declares one injection entry point that takes a ChannelCardView.
 */
package cz.garrolix.androidtv.channel.grid.item;

public interface ChannelCardView_GeneratedInjector {
  void injectChannelCardView(ChannelCardView channelCardView);
}
