/*
 * Fills eight dependency fields of a BaseWizardSetupFragment for Dagger. The constructor, or the
 * equivalent static create, stores one Provider per field; injectMembers later asks each provider
 * for a value and hands it to a public static setter that assigns the field directly. The
 * DeviceLoginFailedFragment and EmailChangeFragment injectors call these same setters for their
 * inherited fields, so the base fields are set one way for all three fragment types.
 */
package cz.garrolix.androidtv.wizard;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.androidtv.util.AccountUtil;
import cz.garrolix.androidtv.util.DrawableProvider;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.StringEvaluator;
import cz.garrolix.androidtv.wizard.wizardv2.PendingError;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWizardSetupFragment_MembersInjector implements MembersInjector<BaseWizardSetupFragment> {
  /**
   * Providers are only stored here and no value is requested until injectMembers runs. Whether
   * repeated injections receive the same object depends on the binding behind each provider, not
   * on this class.
   */
  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<PendingError> pendingErrorProvider;

  private final Provider<DrawableProvider> drawableProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  private final Provider<StringEvaluator> stringEvaluatorProvider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  public BaseWizardSetupFragment_MembersInjector(Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider) {
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.pendingErrorProvider = pendingErrorProvider;
    this.drawableProvider = drawableProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.stringEvaluatorProvider = stringEvaluatorProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.stringProvider = stringProvider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
  }

  /**
   * Adds nothing beyond calling the constructor with the same parameter order, so a provider added
   * to one must be added to the other in the same position.
   */
  public static MembersInjector<BaseWizardSetupFragment> create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider) {
    return new BaseWizardSetupFragment_MembersInjector(preferenceUtil2Provider, pendingErrorProvider, drawableProvider, accountUtilProvider, stringEvaluatorProvider, miscRepositoryProvider, stringProvider, appUpdateCheckUtilProvider);
  }

  /**
   * Calls get on each of the eight providers in field order and assigns the result. If a provider
   * throws, the sequence stops and that field and every later one stay unassigned. A null result
   * is stored as is, since no setter checks it.
   */
  @Override
  public void injectMembers(BaseWizardSetupFragment instance) {
    injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    injectPendingError(instance, pendingErrorProvider.get());
    injectDrawableProvider(instance, drawableProvider.get());
    injectAccountUtil(instance, accountUtilProvider.get());
    injectStringEvaluator(instance, stringEvaluatorProvider.get());
    injectMiscRepository(instance, miscRepositoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectAppUpdateCheckUtil(instance, appUpdateCheckUtilProvider.get());
  }

  /**
   * Writes straight into the fragment field, so the field must be visible from this package. Being
   * public static lets injectors in other packages set the field without needing access to it
   * themselves; the seven setters below work the same way.
   */
  public static void injectPreferenceUtil2(BaseWizardSetupFragment instance,
      PreferenceUtil2 preferenceUtil2) {
    instance.preferenceUtil2 = preferenceUtil2;
  }

  public static void injectPendingError(BaseWizardSetupFragment instance, PendingError pendingError) {
    instance.pendingError = pendingError;
  }

  public static void injectDrawableProvider(BaseWizardSetupFragment instance,
      DrawableProvider drawableProvider) {
    instance.drawableProvider = drawableProvider;
  }

  public static void injectAccountUtil(BaseWizardSetupFragment instance, AccountUtil accountUtil) {
    instance.accountUtil = accountUtil;
  }

  public static void injectStringEvaluator(BaseWizardSetupFragment instance,
      StringEvaluator stringEvaluator) {
    instance.stringEvaluator = stringEvaluator;
  }

  public static void injectMiscRepository(BaseWizardSetupFragment instance,
      MiscRepository miscRepository) {
    instance.miscRepository = miscRepository;
  }

  public static void injectStringProvider(BaseWizardSetupFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectAppUpdateCheckUtil(BaseWizardSetupFragment instance,
      AppUpdateCheckUtil appUpdateCheckUtil) {
    instance.appUpdateCheckUtil = appUpdateCheckUtil;
  }
}
