/*
 * Injects a ConvertUtil into a LoginGuidedActionSecondRowEditText, asking the stored provider
 * again on every injectMembers call.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

import cz.garrolix.androidtv.util.ConvertUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginGuidedActionSecondRowEditText_MembersInjector implements MembersInjector<LoginGuidedActionSecondRowEditText> {
  private final Provider<ConvertUtil> convertUtilProvider;

  public LoginGuidedActionSecondRowEditText_MembersInjector(
      Provider<ConvertUtil> convertUtilProvider) {
    this.convertUtilProvider = convertUtilProvider;
  }

  public static MembersInjector<LoginGuidedActionSecondRowEditText> create(
      Provider<ConvertUtil> convertUtilProvider) {
    return new LoginGuidedActionSecondRowEditText_MembersInjector(convertUtilProvider);
  }

  @Override
  public void injectMembers(LoginGuidedActionSecondRowEditText instance) {
    injectConvertUtil(instance, convertUtilProvider.get());
  }

  /**
   * Assigns the field directly, so convertUtil must stay accessible from this package. Being
   * public and static, it also sets the field on an existing instance without building an
   * injector. A null argument is stored as is.
   */
  public static void injectConvertUtil(LoginGuidedActionSecondRowEditText instance,
      ConvertUtil convertUtil) {
    instance.convertUtil = convertUtil;
  }
}
