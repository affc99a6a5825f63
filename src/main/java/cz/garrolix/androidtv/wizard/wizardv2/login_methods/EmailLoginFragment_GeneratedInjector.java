/*
 * Declares the method through which Hilt injects an EmailLoginFragment.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods;

public interface EmailLoginFragment_GeneratedInjector {
  void injectEmailLoginFragment(EmailLoginFragment emailLoginFragment);
}
