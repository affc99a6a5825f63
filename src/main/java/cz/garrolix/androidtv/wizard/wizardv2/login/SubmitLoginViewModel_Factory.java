/*
 * Creates SubmitLoginViewModel instances for Dagger. get() resolves the preference helper
 * immediately but passes the email login model and the smart-pair finish model as Lazy wrappers,
 * so those two are only built if the view model calls get() on them. Every get() returns a new
 * view model.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitLoginViewModel_Factory implements Factory<SubmitLoginViewModel> {
  private final Provider<EmailLoginModel> emailLoginModelProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<SmartPairLoginFinishModel> smartPairLoginFinishModelProvider;

  public SubmitLoginViewModel_Factory(Provider<EmailLoginModel> emailLoginModelProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<SmartPairLoginFinishModel> smartPairLoginFinishModelProvider) {
    this.emailLoginModelProvider = emailLoginModelProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.smartPairLoginFinishModelProvider = smartPairLoginFinishModelProvider;
  }

  @Override
  public SubmitLoginViewModel get() {
    // Fresh Lazy wrappers are made on each call, so two view models never share a memoized model
    // through this factory. They can still share one through the providers' own scoping.
    return newInstance(DoubleCheck.lazy(emailLoginModelProvider), preferenceUtil2Provider.get(), DoubleCheck.lazy(smartPairLoginFinishModelProvider));
  }

  public static SubmitLoginViewModel_Factory create(
      Provider<EmailLoginModel> emailLoginModelProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<SmartPairLoginFinishModel> smartPairLoginFinishModelProvider) {
    return new SubmitLoginViewModel_Factory(emailLoginModelProvider, preferenceUtil2Provider, smartPairLoginFinishModelProvider);
  }

  /**
   * Builds the view model from values that are already resolved, without going through providers.
   */
  public static SubmitLoginViewModel newInstance(Lazy<EmailLoginModel> emailLoginModel,
      PreferenceUtil2 preferenceUtil2, Lazy<SmartPairLoginFinishModel> smartPairLoginFinishModel) {
    return new SubmitLoginViewModel(emailLoginModel, preferenceUtil2, smartPairLoginFinishModel);
  }
}
