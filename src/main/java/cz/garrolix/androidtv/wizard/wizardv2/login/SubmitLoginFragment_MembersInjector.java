/*
 * Fills the fields of a SubmitLoginFragment from nine Dagger providers that are stored when the
 * injector is built. injectMembers hands eight values to the static injectors of the base wizard
 * fragment. It then stores a lazy wrapper for the PIN login model, so that model is not created
 * until the fragment first asks the wrapper for it. Each injectMembers call asks the eager
 * providers again, so whether fragments share instances depends on how those providers are scoped.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.androidtv.util.AccountUtil;
import cz.garrolix.androidtv.util.DrawableProvider;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.StringEvaluator;
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment_MembersInjector;
import cz.garrolix.androidtv.wizard.wizardv2.PendingError;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SubmitLoginFragment_MembersInjector implements MembersInjector<SubmitLoginFragment> {
  /**
   * Providers are kept instead of resolved values, so every injection fetches its dependencies
   * anew.
   */
  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<PendingError> pendingErrorProvider;

  private final Provider<DrawableProvider> drawableProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  private final Provider<StringEvaluator> stringEvaluatorProvider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  private final Provider<PinLoginModel> pinLoginModelProvider;

  /**
   * Only stores the providers. No dependency is created until injectMembers runs.
   */
  public SubmitLoginFragment_MembersInjector(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider,
      Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider,
      Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<PinLoginModel> pinLoginModelProvider) {
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.pendingErrorProvider = pendingErrorProvider;
    this.drawableProvider = drawableProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.stringEvaluatorProvider = stringEvaluatorProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.stringProvider = stringProvider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
    this.pinLoginModelProvider = pinLoginModelProvider;
  }

  /**
   * Static entry point that Dagger uses. Each call returns a new injector over the same providers.
   */
  public static MembersInjector<SubmitLoginFragment> create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider,
      Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider,
      Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<PinLoginModel> pinLoginModelProvider) {
    return new SubmitLoginFragment_MembersInjector(preferenceUtil2Provider, pendingErrorProvider, drawableProvider, accountUtilProvider, stringEvaluatorProvider, miscRepositoryProvider, stringProvider, appUpdateCheckUtilProvider, pinLoginModelProvider);
  }

  @Override
  public void injectMembers(SubmitLoginFragment instance) {
    // The eight base-class fields go through BaseWizardSetupFragment_MembersInjector, so the
    // assignment of superclass fields stays in one place for every wizard fragment that uses it.
    BaseWizardSetupFragment_MembersInjector.injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    BaseWizardSetupFragment_MembersInjector.injectPendingError(instance, pendingErrorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectDrawableProvider(instance, drawableProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAccountUtil(instance, accountUtilProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringEvaluator(instance, stringEvaluatorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectMiscRepository(instance, miscRepositoryProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAppUpdateCheckUtil(instance, appUpdateCheckUtilProvider.get());
    // DoubleCheck.lazy wraps the provider so that the first get() on the Lazy creates the model
    // and later calls return that same instance, guarded by double-checked locking. Each injected
    // fragment gets its own wrapper.
    injectPinLoginModel(instance, DoubleCheck.lazy(pinLoginModelProvider));
  }

  /**
   * Assigns the field directly, so pinLoginModel must be reachable from this package. Being public
   * and static, it can set this one field without running a full injection.
   */
  public static void injectPinLoginModel(SubmitLoginFragment instance, Lazy<PinLoginModel> pinLoginModel) {
    instance.pinLoginModel = pinLoginModel;
  }
}
