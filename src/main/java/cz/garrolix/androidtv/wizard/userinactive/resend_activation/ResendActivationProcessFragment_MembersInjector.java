/*
 * Fills a ResendActivationProcessFragment's injected fields from ten Dagger providers held since
 * construction. injectMembers pulls one value from each provider in a fixed order. The first eight
 * values go through BaseWizardSetupFragment_MembersInjector's static setters, and the last two are
 * written by this class's own injectAppContext and injectErrorHandler. create and the constructor
 * take the providers in the same order.
 */
package cz.garrolix.androidtv.wizard.userinactive.resend_activation;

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

public final class ResendActivationProcessFragment_MembersInjector implements MembersInjector<ResendActivationProcessFragment> {
  /**
   * Each provider is kept rather than its value, so get() runs on every injectMembers call;
   * whether the same object comes back each time depends on how the binding is scoped.
   */
  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<PendingError> pendingErrorProvider;

  private final Provider<DrawableProvider> drawableProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  private final Provider<StringEvaluator> stringEvaluatorProvider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Only stores the providers and calls none of them, so a binding that cannot be satisfied fails
   * in injectMembers, not here.
   */
  public ResendActivationProcessFragment_MembersInjector(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider, Provider<Context> appContextProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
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
   * Adds no caching: each call returns a separate injector over the given providers.
   */
  public static MembersInjector<ResendActivationProcessFragment> create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PendingError> pendingErrorProvider, Provider<DrawableProvider> drawableProvider,
      Provider<AccountUtil> accountUtilProvider, Provider<StringEvaluator> stringEvaluatorProvider,
      Provider<MiscRepository> miscRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider, Provider<Context> appContextProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new ResendActivationProcessFragment_MembersInjector(preferenceUtil2Provider, pendingErrorProvider, drawableProvider, accountUtilProvider, stringEvaluatorProvider, miscRepositoryProvider, stringProvider, appUpdateCheckUtilProvider, appContextProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(ResendActivationProcessFragment instance) {
    // Values are resolved one at a time in this order, so if a provider throws, every later field,
    // including appContext and errorHandler, stays unset on the instance.
    BaseWizardSetupFragment_MembersInjector.injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    BaseWizardSetupFragment_MembersInjector.injectPendingError(instance, pendingErrorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectDrawableProvider(instance, drawableProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAccountUtil(instance, accountUtilProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringEvaluator(instance, stringEvaluatorProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectMiscRepository(instance, miscRepositoryProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
    BaseWizardSetupFragment_MembersInjector.injectAppUpdateCheckUtil(instance, appUpdateCheckUtilProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the field directly, so appContext must stay accessible from this package; making it
   * private or renaming it breaks this setter. Being public and static, it also sets the field on
   * an existing fragment without building an injector.
   */
  public static void injectAppContext(ResendActivationProcessFragment instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * Same direct write as injectAppContext, so errorHandler has the same visibility rule, and a
   * null argument is stored as is.
   */
  public static void injectErrorHandler(ResendActivationProcessFragment instance,
      ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
