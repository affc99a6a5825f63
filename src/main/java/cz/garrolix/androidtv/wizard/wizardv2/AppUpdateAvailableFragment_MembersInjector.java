/*
 * Fills an AppUpdateAvailableFragment's injected fields from eleven Dagger providers held since
 * construction. injectMembers pulls one value from each provider in a fixed order. The first eight
 * values go through BaseWizardSetupFragment_MembersInjector's static setters, and the last three
 * are written by this class's own setters for googlePlayStoreUtil, appLauncher and mainRxBus.
 * create and the constructor take the providers in the same order, and each static setter can also
 * be called on its own to set a single field on an existing fragment.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.androidtv.main.MainRxBus;
import cz.garrolix.androidtv.util.AccountUtil;
import cz.garrolix.androidtv.util.AppLauncher;
import cz.garrolix.androidtv.util.DrawableProvider;
import cz.garrolix.androidtv.util.GooglePlayStoreUtil;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.StringEvaluator;
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppUpdateAvailableFragment_MembersInjector implements MembersInjector<AppUpdateAvailableFragment> {
  /**
   * Providers are kept instead of values, so get() runs on every injectMembers call; whether one
   * object is shared across injections depends on each binding's scope.
   */
  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<PendingError> pendingErrorProvider;

  private final Provider<DrawableProvider> drawableProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  private final Provider<StringEvaluator> stringEvaluatorProvider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  private final Provider<GooglePlayStoreUtil> googlePlayStoreUtilProvider;

  private final Provider<AppLauncher> appLauncherProvider;

  private final Provider<MainRxBus> mainRxBusProvider;

  /**
   * Only stores the providers and calls none of them, so a binding that cannot be satisfied fails
   * in injectMembers, not when this injector is built.
   */
  public AppUpdateAvailableFragment_MembersInjector(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<GooglePlayStoreUtil> googlePlayStoreUtilProvider,
      Provider<AppLauncher> appLauncherProvider, Provider<MainRxBus> mainRxBusProvider) {
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.pendingErrorProvider = pendingErrorProvider;
    this.drawableProvider = drawableProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.stringEvaluatorProvider = stringEvaluatorProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.stringProvider = stringProvider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
    this.googlePlayStoreUtilProvider = googlePlayStoreUtilProvider;
    this.appLauncherProvider = appLauncherProvider;
    this.mainRxBusProvider = mainRxBusProvider;
  }

  /**
   * Adds no caching: each call returns a separate injector over the given providers.
   */
  public static MembersInjector<AppUpdateAvailableFragment> create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<GooglePlayStoreUtil> googlePlayStoreUtilProvider,
      Provider<AppLauncher> appLauncherProvider, Provider<MainRxBus> mainRxBusProvider) {
    return new AppUpdateAvailableFragment_MembersInjector(preferenceUtil2Provider, pendingErrorProvider, drawableProvider, accountUtilProvider, stringEvaluatorProvider, miscRepositoryProvider, stringProvider, appUpdateCheckUtilProvider, googlePlayStoreUtilProvider, appLauncherProvider, mainRxBusProvider);
  }

  @Override
  public void injectMembers(AppUpdateAvailableFragment instance) {
    // Values are resolved one at a time in this order, so if a provider throws, every later field,
    // including googlePlayStoreUtil, appLauncher and mainRxBus, stays unset on the instance.
    BaseWizardSetupFragment_MembersInjector.injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    BaseWizardSetupFragment_MembersInjector.injectPendingError(instance, pendingErrorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectDrawableProvider(instance, drawableProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAccountUtil(instance, accountUtilProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringEvaluator(instance, stringEvaluatorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectMiscRepository(instance, miscRepositoryProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAppUpdateCheckUtil(instance, appUpdateCheckUtilProvider.get());
    injectGooglePlayStoreUtil(instance, googlePlayStoreUtilProvider.get());
    injectAppLauncher(instance, appLauncherProvider.get());
    injectMainRxBus(instance, mainRxBusProvider.get());
  }

  /**
   * Writes the field directly, so googlePlayStoreUtil must stay accessible from this package;
   * making it private or renaming it breaks this setter. A null argument is stored as is, with no
   * check.
   */
  public static void injectGooglePlayStoreUtil(AppUpdateAvailableFragment instance,
      GooglePlayStoreUtil googlePlayStoreUtil) {
    instance.googlePlayStoreUtil = googlePlayStoreUtil;
  }

  /**
   * Same direct write and visibility rule as injectGooglePlayStoreUtil, applied to appLauncher.
   */
  public static void injectAppLauncher(AppUpdateAvailableFragment instance, AppLauncher appLauncher) {
    instance.appLauncher = appLauncher;
  }

  /**
   * Same direct write and visibility rule, applied to mainRxBus; it is the last field set by
   * injectMembers.
   */
  public static void injectMainRxBus(AppUpdateAvailableFragment instance, MainRxBus mainRxBus) {
    instance.mainRxBus = mainRxBus;
  }
}
