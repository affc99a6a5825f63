/*
 * Fills a LoginWelcomeFragment's injected fields from eleven Dagger providers held since
 * construction. injectMembers pulls one value from each provider in a fixed order. The first eight
 * values go through BaseWizardSetupFragment_MembersInjector's static setters, and the last three
 * are written by this class's own setters for localBroadcastManager, densityUtil and
 * localFragmentManager. create and the constructor take the providers in the same order, and each
 * static setter can also be called on its own to set a single field on an existing fragment.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.androidtv.util.AccountUtil;
import cz.garrolix.androidtv.util.DensityUtil;
import cz.garrolix.androidtv.util.DrawableProvider;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.StringEvaluator;
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWelcomeFragment_MembersInjector implements MembersInjector<LoginWelcomeFragment> {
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

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<DensityUtil> densityUtilProvider;

  private final Provider<FragmentManager> localFragmentManagerProvider;

  /**
   * Only stores the providers and calls none of them, so a binding that cannot be satisfied fails
   * in injectMembers, not when this injector is built.
   */
  public LoginWelcomeFragment_MembersInjector(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<DensityUtil> densityUtilProvider,
      Provider<FragmentManager> localFragmentManagerProvider) {
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.pendingErrorProvider = pendingErrorProvider;
    this.drawableProvider = drawableProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.stringEvaluatorProvider = stringEvaluatorProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.stringProvider = stringProvider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.densityUtilProvider = densityUtilProvider;
    this.localFragmentManagerProvider = localFragmentManagerProvider;
  }

  /**
   * Adds no caching: each call returns a separate injector over the given providers.
   */
  public static MembersInjector<LoginWelcomeFragment> create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<DensityUtil> densityUtilProvider,
      Provider<FragmentManager> localFragmentManagerProvider) {
    return new LoginWelcomeFragment_MembersInjector(preferenceUtil2Provider, pendingErrorProvider, drawableProvider, accountUtilProvider, stringEvaluatorProvider, miscRepositoryProvider, stringProvider, appUpdateCheckUtilProvider, localBroadcastManagerProvider, densityUtilProvider, localFragmentManagerProvider);
  }

  @Override
  public void injectMembers(LoginWelcomeFragment instance) {
    // Values are resolved one at a time in this order, so if a provider throws, every later field,
    // including localBroadcastManager, densityUtil and localFragmentManager, stays unset on the
    // instance.
    BaseWizardSetupFragment_MembersInjector.injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    BaseWizardSetupFragment_MembersInjector.injectPendingError(instance, pendingErrorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectDrawableProvider(instance, drawableProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAccountUtil(instance, accountUtilProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringEvaluator(instance, stringEvaluatorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectMiscRepository(instance, miscRepositoryProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAppUpdateCheckUtil(instance, appUpdateCheckUtilProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectDensityUtil(instance, densityUtilProvider.get());
    injectLocalFragmentManager(instance, localFragmentManagerProvider.get());
  }

  /**
   * Writes the field directly, so localBroadcastManager must stay accessible from this package;
   * making it private or renaming it breaks this setter. A null argument is stored as is, with no
   * check.
   */
  public static void injectLocalBroadcastManager(LoginWelcomeFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  /**
   * Same direct write and visibility rule as injectLocalBroadcastManager, applied to densityUtil.
   */
  public static void injectDensityUtil(LoginWelcomeFragment instance, DensityUtil densityUtil) {
    instance.densityUtil = densityUtil;
  }

  /**
   * Same direct write and visibility rule, applied to localFragmentManager. The value is whatever
   * FragmentManager the bound provider returns; it is set last in injectMembers.
   */
  public static void injectLocalFragmentManager(LoginWelcomeFragment instance,
      FragmentManager localFragmentManager) {
    instance.localFragmentManager = localFragmentManager;
  }
}
