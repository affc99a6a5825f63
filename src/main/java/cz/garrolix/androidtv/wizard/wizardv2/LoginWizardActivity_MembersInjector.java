/*
 * Fills the densityUtil field of a LoginWizardActivity that already exists. injectMembers fetches
 * one DensityUtil from the provider on each call and passes it to injectDensityUtil.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

import cz.garrolix.androidtv.util.DensityUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWizardActivity_MembersInjector implements MembersInjector<LoginWizardActivity> {
  private final Provider<DensityUtil> densityUtilProvider;

  public LoginWizardActivity_MembersInjector(Provider<DensityUtil> densityUtilProvider) {
    this.densityUtilProvider = densityUtilProvider;
  }

  public static MembersInjector<LoginWizardActivity> create(
      Provider<DensityUtil> densityUtilProvider) {
    return new LoginWizardActivity_MembersInjector(densityUtilProvider);
  }

  @Override
  public void injectMembers(LoginWizardActivity instance) {
    injectDensityUtil(instance, densityUtilProvider.get());
  }

  public static void injectDensityUtil(LoginWizardActivity instance, DensityUtil densityUtil) {
    // Writes the field directly, so densityUtil must stay visible to this package. Injecting again
    // replaces whatever value the field held before.
    instance.densityUtil = densityUtil;
  }
}
