/*
 * Declares the method through which Hilt injects a SignInFragment.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods;

public interface SignInFragment_GeneratedInjector {
  void injectSignInFragment(SignInFragment signInFragment);
}
