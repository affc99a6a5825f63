/*
 * Fills seven fields of a constructed PlaybackFragment: preferences, subtitle configuration,
 * translated strings, VAST handling, the media controller, and the video and bandwidth info
 * formatters. Providers are held from construction. injectMembers resolves each one and passes the
 * value to a static setter that assigns the matching field. The fields keep whatever value they
 * had until injectMembers runs, so the fragment must be injected before any code reads them.
 */
package cz.garrolix.androidtv.playback;

import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.media.subtitles.SubtitleConfigurationManager;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.vast.VastManager;
import cz.garrolix.android.videoinfo.BandwidthInfoFormatter;
import cz.garrolix.android.videoinfo.VideoInfoFormatter;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackFragment_MembersInjector implements MembersInjector<PlaybackFragment> {
  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<SubtitleConfigurationManager> subtitleConfigurationManagerProvider;

  /**
   * Unlike the other fields, this one has no Provider suffix in its name, yet it still holds a
   * Provider of StringProvider that is resolved in injectMembers.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<VastManager> vastManagerProvider;

  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<VideoInfoFormatter> videoInfoFormatterProvider;

  private final Provider<BandwidthInfoFormatter> bandwidthInfoFormatterProvider;

  public PlaybackFragment_MembersInjector(Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<SubtitleConfigurationManager> subtitleConfigurationManagerProvider,
      Provider<StringProvider> stringProvider, Provider<VastManager> vastManagerProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<VideoInfoFormatter> videoInfoFormatterProvider,
      Provider<BandwidthInfoFormatter> bandwidthInfoFormatterProvider) {
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.subtitleConfigurationManagerProvider = subtitleConfigurationManagerProvider;
    this.stringProvider = stringProvider;
    this.vastManagerProvider = vastManagerProvider;
    this.mediaControllerProvider = mediaControllerProvider;
    this.videoInfoFormatterProvider = videoInfoFormatterProvider;
    this.bandwidthInfoFormatterProvider = bandwidthInfoFormatterProvider;
  }

  /**
   * create and the public constructor build the same injector. create only returns it as the wider
   * MembersInjector type.
   */
  public static MembersInjector<PlaybackFragment> create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<SubtitleConfigurationManager> subtitleConfigurationManagerProvider,
      Provider<StringProvider> stringProvider, Provider<VastManager> vastManagerProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<VideoInfoFormatter> videoInfoFormatterProvider,
      Provider<BandwidthInfoFormatter> bandwidthInfoFormatterProvider) {
    return new PlaybackFragment_MembersInjector(preferenceUtil2Provider, subtitleConfigurationManagerProvider, stringProvider, vastManagerProvider, mediaControllerProvider, videoInfoFormatterProvider, bandwidthInfoFormatterProvider);
  }

  @Override
  public void injectMembers(PlaybackFragment instance) {
    // Resolution runs in field order. If one provider throws, the earlier fields are already set
    // and the later ones are not, leaving the fragment partly injected.
    injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    injectSubtitleConfigurationManager(instance, subtitleConfigurationManagerProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectVastManager(instance, vastManagerProvider.get());
    injectMediaController(instance, mediaControllerProvider.get());
    injectVideoInfoFormatter(instance, videoInfoFormatterProvider.get());
    injectBandwidthInfoFormatter(instance, bandwidthInfoFormatterProvider.get());
  }

  public static void injectPreferenceUtil2(PlaybackFragment instance,
      PreferenceUtil2 preferenceUtil2) {
    // Each static setter overwrites its field with no null check. Injecting twice replaces the
    // earlier objects, and passing null clears the field.
    instance.preferenceUtil2 = preferenceUtil2;
  }

  public static void injectSubtitleConfigurationManager(PlaybackFragment instance,
      SubtitleConfigurationManager subtitleConfigurationManager) {
    instance.subtitleConfigurationManager = subtitleConfigurationManager;
  }

  public static void injectStringProvider(PlaybackFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectVastManager(PlaybackFragment instance, VastManager vastManager) {
    instance.vastManager = vastManager;
  }

  public static void injectMediaController(PlaybackFragment instance,
      MediaController mediaController) {
    instance.mediaController = mediaController;
  }

  public static void injectVideoInfoFormatter(PlaybackFragment instance,
      VideoInfoFormatter videoInfoFormatter) {
    instance.videoInfoFormatter = videoInfoFormatter;
  }

  public static void injectBandwidthInfoFormatter(PlaybackFragment instance,
      BandwidthInfoFormatter bandwidthInfoFormatter) {
    instance.bandwidthInfoFormatter = bandwidthInfoFormatter;
  }
}
