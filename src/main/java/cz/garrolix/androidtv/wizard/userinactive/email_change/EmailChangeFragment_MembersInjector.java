/*
 * Fills ten dependency fields of an EmailChangeFragment: the eight from BaseWizardSetupFragment
 * plus a Context and an ErrorHandler. Providers are stored at construction and resolved only when
 * injectMembers runs. This class sits in the email_change package, so it reaches the base fields
 * through the public static setters of BaseWizardSetupFragment_MembersInjector. Those fields then
 * only need to be visible inside the wizard package. Its own two fields are set afterwards through
 * its own setters.
 */
package cz.garrolix.androidtv.wizard.userinactive.email_change;

import android.content.Context;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.androidtv.error.ErrorHandler;
import cz.garrolix.androidtv.util.AccountUtil;
import cz.garrolix.androidtv.util.DrawableProvider;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.StringEvaluator;
import cz.garrolix.androidtv.wizard.BaseWizardSetupFragment_MembersInjector;
import cz.garrolix.androidtv.wizard.wizardv2.PendingError;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailChangeFragment_MembersInjector implements MembersInjector<EmailChangeFragment> {
  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<PendingError> pendingErrorProvider;

  private final Provider<DrawableProvider> drawableProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  private final Provider<StringEvaluator> stringEvaluatorProvider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  /**
   * Only these last two providers serve fields declared on EmailChangeFragment. The Context is
   * whatever the binding supplies, and this class does not check what kind it is.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public EmailChangeFragment_MembersInjector(Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<Context> appContextProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.pendingErrorProvider = pendingErrorProvider;
    this.drawableProvider = drawableProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.stringEvaluatorProvider = stringEvaluatorProvider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.stringProvider = stringProvider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
    this.appContextProvider = appContextProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Takes the same ten parameters in the same order as the constructor and forwards them
   * unchanged.
   */
  public static MembersInjector<EmailChangeFragment> create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<Context> appContextProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new EmailChangeFragment_MembersInjector(preferenceUtil2Provider, pendingErrorProvider, drawableProvider, accountUtilProvider, stringEvaluatorProvider, miscRepositoryProvider, stringProvider, appUpdateCheckUtilProvider, appContextProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(EmailChangeFragment instance) {
    // Base fields are set in the same order as the base injector's own injectMembers, so each
    // fragment type receives the eight inherited values through identical setters. Any change to
    // the set of base fields must be repeated here.
    BaseWizardSetupFragment_MembersInjector.injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    BaseWizardSetupFragment_MembersInjector.injectPendingError(instance, pendingErrorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectDrawableProvider(instance, drawableProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAccountUtil(instance, accountUtilProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringEvaluator(instance, stringEvaluatorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectMiscRepository(instance, miscRepositoryProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAppUpdateCheckUtil(instance, appUpdateCheckUtilProvider.get());
    // The Context and ErrorHandler are set last, so if one of the eight base providers throws,
    // neither is assigned and the fragment is left only partly injected.
    injectAppContext(instance, appContextProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * A plain field write with no null check, so a null from the provider is stored as is.
   * injectErrorHandler below behaves the same way.
   */
  public static void injectAppContext(EmailChangeFragment instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectErrorHandler(EmailChangeFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
