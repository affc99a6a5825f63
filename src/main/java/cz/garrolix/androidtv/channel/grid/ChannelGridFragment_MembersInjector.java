/*
 * Fills seven fields of an existing ChannelGridFragment by assigning them directly rather than
 * passing them through a constructor. injectMembers pulls one value from each stored provider and
 * hands it to a matching static setter, starting with screenManagerBus and ending with
 * userServiceUtil. Each static setter can also be called alone, so a single field can be set
 * without touching the rest. The fragment's fields must be reachable from this package for these
 * assignments to compile.
 */
package cz.garrolix.androidtv.channel.grid;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.repository.channel.ChannelPositions;
import cz.garrolix.androidtv.main.screenmanager.ScreenManager;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;
import cz.garrolix.androidtv.util.ConvertUtil;
import cz.garrolix.androidtv.util.UserServiceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelGridFragment_MembersInjector implements MembersInjector<ChannelGridFragment> {
  /**
   * Providers are kept rather than resolved values, so every injectMembers call resolves all seven
   * dependencies anew.
   */
  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<ScreenManager> screenManagerProvider;

  private final Provider<ConvertUtil> convertUtilProvider;

  private final Provider<ChannelPositions> channelPositionsProvider;

  /**
   * Named like the fragment field it feeds, but it holds a Provider of StringProvider; calling
   * get() on it yields the StringProvider.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<PinInfo> pinInfoProvider;

  private final Provider<UserServiceUtil> userServiceUtilProvider;

  public ChannelGridFragment_MembersInjector(Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<ScreenManager> screenManagerProvider, Provider<ConvertUtil> convertUtilProvider,
      Provider<ChannelPositions> channelPositionsProvider, Provider<StringProvider> stringProvider,
      Provider<PinInfo> pinInfoProvider, Provider<UserServiceUtil> userServiceUtilProvider) {
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.screenManagerProvider = screenManagerProvider;
    this.convertUtilProvider = convertUtilProvider;
    this.channelPositionsProvider = channelPositionsProvider;
    this.stringProvider = stringProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.userServiceUtilProvider = userServiceUtilProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<ChannelGridFragment> create(
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<ScreenManager> screenManagerProvider, Provider<ConvertUtil> convertUtilProvider,
      Provider<ChannelPositions> channelPositionsProvider, Provider<StringProvider> stringProvider,
      Provider<PinInfo> pinInfoProvider, Provider<UserServiceUtil> userServiceUtilProvider) {
    return new ChannelGridFragment_MembersInjector(screenManagerBusProvider, screenManagerProvider, convertUtilProvider, channelPositionsProvider, stringProvider, pinInfoProvider, userServiceUtilProvider);
  }

  /**
   * Calling this again on the same fragment overwrites all seven fields with whatever the
   * providers return at that moment. If a provider throws partway through, the fields set before
   * it keep their new values and the fields after it keep their old ones.
   */
  @Override
  public void injectMembers(ChannelGridFragment instance) {
    injectScreenManagerBus(instance, screenManagerBusProvider.get());
    injectScreenManager(instance, screenManagerProvider.get());
    injectConvertUtil(instance, convertUtilProvider.get());
    injectChannelPositions(instance, channelPositionsProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectPinInfo(instance, pinInfoProvider.get());
    injectUserServiceUtil(instance, userServiceUtilProvider.get());
  }

  /**
   * Plain field assignment with no check, so a null argument is stored as is.
   */
  public static void injectScreenManagerBus(ChannelGridFragment instance,
      ScreenManagerBus screenManagerBus) {
    instance.screenManagerBus = screenManagerBus;
  }

  public static void injectScreenManager(ChannelGridFragment instance,
      ScreenManager screenManager) {
    instance.screenManager = screenManager;
  }

  public static void injectConvertUtil(ChannelGridFragment instance, ConvertUtil convertUtil) {
    instance.convertUtil = convertUtil;
  }

  public static void injectChannelPositions(ChannelGridFragment instance,
      ChannelPositions channelPositions) {
    instance.channelPositions = channelPositions;
  }

  public static void injectStringProvider(ChannelGridFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  /**
   * Sets only pinInfo; the other six fields keep whatever values they already hold.
   */
  public static void injectPinInfo(ChannelGridFragment instance, PinInfo pinInfo) {
    instance.pinInfo = pinInfo;
  }

  public static void injectUserServiceUtil(ChannelGridFragment instance,
      UserServiceUtil userServiceUtil) {
    instance.userServiceUtil = userServiceUtil;
  }
}
