/*
 * Builds PinLoginModel for Dagger from four providers: UserService, AccountUtil, NetInfo and
 * StringProvider. create() and the constructor only store the providers, so no dependency is
 * fetched until get() runs. get() reads each provider once, in constructor order, and passes the
 * values to newInstance(), the one place that calls the constructor.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.service.UserService;
import cz.garrolix.android.utils.netinfo.NetInfo;
import cz.garrolix.androidtv.util.AccountUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinLoginModel_Factory implements Factory<PinLoginModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  /**
   * Supplies the NetInfo passed to the model as its third argument.
   */
  private final Provider<NetInfo> netInfoProvider;

  /**
   * Holds a provider of StringProvider and is itself named stringProvider. get() calls it to
   * obtain the StringProvider instance.
   */
  private final Provider<StringProvider> stringProvider;

  public PinLoginModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<NetInfo> netInfoProvider,
      Provider<StringProvider> stringProvider) {
    this.userServiceProvider = userServiceProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.netInfoProvider = netInfoProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public PinLoginModel get() {
    // Reads user service, account util, net info, then strings. If any provider throws, creation
    // stops before the model is built.
    return newInstance(userServiceProvider.get(), accountUtilProvider.get(), netInfoProvider.get(), stringProvider.get());
  }

  public static PinLoginModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<NetInfo> netInfoProvider,
      Provider<StringProvider> stringProvider) {
    return new PinLoginModel_Factory(userServiceProvider, accountUtilProvider, netInfoProvider, stringProvider);
  }

  /**
   * Takes values already resolved, so callers without Dagger can build the model. A new
   * constructor parameter needs an argument here and in get().
   */
  public static PinLoginModel newInstance(UserService userService, AccountUtil accountUtil,
      NetInfo netInfo, StringProvider stringProvider) {
    return new PinLoginModel(userService, accountUtil, netInfo, stringProvider);
  }
}
