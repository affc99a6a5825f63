/*
 * Fills an OnlinePairFragment's fields from nine Dagger providers that are stored at construction.
 * injectMembers passes eight values to the static injectors shared by the base wizard fragment,
 * then sets the fragment's own no-connection dialog helper. Unlike
 * SubmitLoginFragment_MembersInjector, every dependency here is resolved eagerly, so all nine
 * providers are called on each injection. What counts as a shared instance depends on each
 * provider's scoping.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.androidtv.util.AccountUtil;
import cz.garrolix.androidtv.util.DrawableProvider;
import cz.garrolix.androidtv.util.NoConnectionDialogUtil;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.StringEvaluator;
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment_MembersInjector;
import cz.garrolix.androidtv.wizard.wizardv2.PendingError;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlinePairFragment_MembersInjector implements MembersInjector<OnlinePairFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks them again.
   */
  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<PendingError> pendingErrorProvider;

  private final Provider<DrawableProvider> drawableProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  private final Provider<StringEvaluator> stringEvaluatorProvider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  private final Provider<NoConnectionDialogUtil> noConnectionDialogUtilProvider;

  /**
   * Only stores the providers. Nothing is resolved at construction.
   */
  public OnlinePairFragment_MembersInjector(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider,
      Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider,
      Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<NoConnectionDialogUtil> noConnectionDialogUtilProvider) {
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.pendingErrorProvider = pendingErrorProvider;
    this.drawableProvider = drawableProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.stringEvaluatorProvider = stringEvaluatorProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.stringProvider = stringProvider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
    this.noConnectionDialogUtilProvider = noConnectionDialogUtilProvider;
  }

  /**
   * Static entry point. Each call returns a new injector wrapping the same providers.
   */
  public static MembersInjector<OnlinePairFragment> create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider,
      Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider,
      Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<NoConnectionDialogUtil> noConnectionDialogUtilProvider) {
    return new OnlinePairFragment_MembersInjector(preferenceUtil2Provider, pendingErrorProvider, drawableProvider, accountUtilProvider, stringEvaluatorProvider, miscRepositoryProvider, stringProvider, appUpdateCheckUtilProvider, noConnectionDialogUtilProvider);
  }

  @Override
  public void injectMembers(OnlinePairFragment instance) {
    // Base-class fields are assigned through BaseWizardSetupFragment_MembersInjector, so every
    // wizard fragment sets its superclass fields the same way.
    BaseWizardSetupFragment_MembersInjector.injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    BaseWizardSetupFragment_MembersInjector.injectPendingError(instance, pendingErrorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectDrawableProvider(instance, drawableProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAccountUtil(instance, accountUtilProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringEvaluator(instance, stringEvaluatorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectMiscRepository(instance, miscRepositoryProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAppUpdateCheckUtil(instance, appUpdateCheckUtilProvider.get());
    // The subclass field is set last. If this provider throws, the eight base fields are already
    // set.
    injectNoConnectionDialogUtil(instance, noConnectionDialogUtilProvider.get());
  }

  /**
   * Writes the field directly, so noConnectionDialogUtil must be reachable from this package.
   * Being public and static, it can set this one field on its own.
   */
  public static void injectNoConnectionDialogUtil(OnlinePairFragment instance,
      NoConnectionDialogUtil noConnectionDialogUtil) {
    instance.noConnectionDialogUtil = noConnectionDialogUtil;
  }
}
