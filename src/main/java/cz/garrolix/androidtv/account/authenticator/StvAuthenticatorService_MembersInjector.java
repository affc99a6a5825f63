/*
 * Fills the provider field of StvAuthenticatorService by assigning it directly, which requires
 * that field to be neither private nor final. injectMembers delegates to the static inject method,
 * so the provider itself, not a resolved authenticator, is stored; it is only resolved later, in
 * onBind.
 */
package cz.garrolix.androidtv.account.authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StvAuthenticatorService_MembersInjector implements MembersInjector<StvAuthenticatorService> {
  private final Provider<StvAccountAuthenticator> stvAccountAuthenticatorProvider;

  public StvAuthenticatorService_MembersInjector(
      Provider<StvAccountAuthenticator> stvAccountAuthenticatorProvider) {
    this.stvAccountAuthenticatorProvider = stvAccountAuthenticatorProvider;
  }

  public static MembersInjector<StvAuthenticatorService> create(
      Provider<StvAccountAuthenticator> stvAccountAuthenticatorProvider) {
    return new StvAuthenticatorService_MembersInjector(stvAccountAuthenticatorProvider);
  }

  @Override
  public void injectMembers(StvAuthenticatorService instance) {
    injectStvAccountAuthenticatorProvider(instance, stvAccountAuthenticatorProvider);
  }

  public static void injectStvAccountAuthenticatorProvider(StvAuthenticatorService instance,
      Provider<StvAccountAuthenticator> stvAccountAuthenticatorProvider) {
    instance.stvAccountAuthenticatorProvider = stvAccountAuthenticatorProvider;
  }
}
