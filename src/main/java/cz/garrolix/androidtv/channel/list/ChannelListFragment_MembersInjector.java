/*
 * Supplies an existing ChannelListFragment with seven collaborators: a main event bus, time and
 * PIN info, a screen manager and its bus, the list adapter manager and a user service helper. The
 * constructor captures the providers once. Each injectMembers call pulls one value from every
 * provider and assigns it through a matching static setter. Nothing is constructed for the
 * fragment, so it must already exist when injection runs. The static setters write
 * package-reachable fields directly and can be called on their own.
 */
package cz.garrolix.androidtv.channel.list;

import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.androidtv.channel.list.scroll.ChannelListAdapterManager;
import cz.garrolix.androidtv.main.MainRxBus;
import cz.garrolix.androidtv.main.screenmanager.ScreenManager;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;
import cz.garrolix.androidtv.util.UserServiceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelListFragment_MembersInjector implements MembersInjector<ChannelListFragment> {
  private final Provider<MainRxBus> mainRxBusProvider;

  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<PinInfo> pinInfoProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<ScreenManager> screenManagerProvider;

  private final Provider<ChannelListAdapterManager> adapterManagerProvider;

  private final Provider<UserServiceUtil> userServiceUtilProvider;

  /**
   * Keeps providers, not values, so each injection resolves them anew. Whether fragments share an
   * instance depends on the provider behind each one.
   */
  public ChannelListFragment_MembersInjector(Provider<MainRxBus> mainRxBusProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<PinInfo> pinInfoProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<ScreenManager> screenManagerProvider,
      Provider<ChannelListAdapterManager> adapterManagerProvider,
      Provider<UserServiceUtil> userServiceUtilProvider) {
    this.mainRxBusProvider = mainRxBusProvider;
    this.timeInfoProvider = timeInfoProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.screenManagerProvider = screenManagerProvider;
    this.adapterManagerProvider = adapterManagerProvider;
    this.userServiceUtilProvider = userServiceUtilProvider;
  }

  /**
   * Equivalent to the constructor. All seven providers are passed by position, so their order must
   * match the constructor's parameter list.
   */
  public static MembersInjector<ChannelListFragment> create(Provider<MainRxBus> mainRxBusProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<PinInfo> pinInfoProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<ScreenManager> screenManagerProvider,
      Provider<ChannelListAdapterManager> adapterManagerProvider,
      Provider<UserServiceUtil> userServiceUtilProvider) {

    return new ChannelListFragment_MembersInjector(
        mainRxBusProvider, timeInfoProvider, pinInfoProvider, screenManagerBusProvider, screenManagerProvider, adapterManagerProvider, userServiceUtilProvider);
  }

  @Override
  public void injectMembers(ChannelListFragment instance) {
    // Assignments run top to bottom, and an exception from any get() stops the rest. For example,
    // if the third provider fails, mainRxBus and timeInfo are set and the remaining five fields
    // are left as they were.
    injectMainRxBus(instance, mainRxBusProvider.get());
    injectTimeInfo(instance, timeInfoProvider.get());
    injectPinInfo(instance, pinInfoProvider.get());
    injectScreenManagerBus(instance, screenManagerBusProvider.get());
    injectScreenManager(instance, screenManagerProvider.get());
    injectAdapterManager(instance, adapterManagerProvider.get());
    injectUserServiceUtil(instance, userServiceUtilProvider.get());
  }

  /**
   * Writes the field directly and accepts null; like the other setters, it lets a caller set one
   * dependency without the injector.
   */
  public static void injectMainRxBus(ChannelListFragment instance, MainRxBus mainRxBus) {
    instance.mainRxBus = mainRxBus;
  }

  public static void injectTimeInfo(ChannelListFragment instance, TimeInfo timeInfo) {
    instance.timeInfo = timeInfo;
  }

  public static void injectPinInfo(ChannelListFragment instance, PinInfo pinInfo) {
    instance.pinInfo = pinInfo;
  }

  public static void injectScreenManagerBus(ChannelListFragment instance,
      ScreenManagerBus screenManagerBus) {
    instance.screenManagerBus = screenManagerBus;
  }

  public static void injectScreenManager(ChannelListFragment instance,
      ScreenManager screenManager) {
    instance.screenManager = screenManager;
  }

  public static void injectAdapterManager(ChannelListFragment instance,
      ChannelListAdapterManager adapterManager) {
    // The adapter manager comes from its own provider on each injection, so the fragment holds
    // whatever instance that provider returns at that moment.
    instance.adapterManager = adapterManager;
  }

  public static void injectUserServiceUtil(ChannelListFragment instance,
      UserServiceUtil userServiceUtil) {
    instance.userServiceUtil = userServiceUtil;
  }
}
