/*
 * Declares the method Hilt calls to inject a SubmitLoginFragment's fields.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

public interface SubmitLoginFragment_GeneratedInjector {
  void injectSubmitLoginFragment(SubmitLoginFragment submitLoginFragment);
}
